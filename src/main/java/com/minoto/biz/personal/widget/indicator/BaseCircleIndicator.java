/*
 * Draws page dots as plain views in a centred horizontal row, each with an oval background that is
 * opaque white when selected and half-transparent white otherwise. createIndicators rebuilds every
 * dot, and animatePageSelected repaints only the old and new selected dots. mLastPosition links
 * the two, so the selection should change only through these methods.
 */
package com.minoto.biz.personal.widget.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of round dots, one per page, the selected one drawn solid.
 */
public abstract class BaseCircleIndicator extends LinearLayout {
    private static final int DOT_DP = 6;
    private static final int SELECTED_COLOR = 0xffffffff;
    private static final int NORMAL_COLOR = 0x80ffffff;

    /** The selected dot, -1 when none is. */
    protected int mLastPosition = -1;

    public BaseCircleIndicator(Context context) {
        this(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds count dots with the one at current selected. */
    public void createIndicators(int count, int current) {
        removeAllViews();
        // Dots are 6dp square, with half a dot of margin on each side; at density 2 that is 12px
        // dots spaced 12px apart.
        int size = Math.round(DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
            paint(dot, i == current);
        }
        // With no dots the selection is -1. A current outside 0..count-1 is stored as is, with no
        // dot painted solid.
        mLastPosition = count > 0 ? current : -1;
    }

    /** Moves the selection to the dot at position. */
    public void animatePageSelected(int position) {
        // Selecting the same position again changes nothing.
        if (mLastPosition == position) {
            return;
        }
        // Range checks let a stored -1 or out-of-range position pass without repainting; the new
        // position is stored either way.
        if (mLastPosition >= 0 && mLastPosition < getChildCount()) {
            paint(getChildAt(mLastPosition), false);
        }
        if (position >= 0 && position < getChildCount()) {
            paint(getChildAt(position), true);
        }
        mLastPosition = position;
    }

    private static void paint(View dot, boolean selected) {
        // Each call builds a fresh drawable rather than sharing one, so setting one dot's colour
        // never changes another dot.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        dot.setBackground(shape);
    }
}
