/*
 * Text view that, when no background comes from the layout or style, paints itself with a
 * left-to-right gradient between the two COLORS and very rounded corners.
 */
package com.minoto.lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button on a rounded left-to-right gradient, unless the layout gives it a background.
 */
public class GradientTextView extends AppCompatTextView {

    private static final int[] COLORS = {0xFFFD583F, 0xFFFF1270};

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background given in XML or by the style wins, and the gradient is only added when none
        // is set.
        if (getBackground() == null) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
            // 100 dp in pixels, for example 300 px at density 3, which is well above half the
            // height of a usual one-line button.
            gradient.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(gradient);
        }
    }
}
