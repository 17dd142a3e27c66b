/*
 * LinearLayout that reports it cannot scroll horizontally in either direction. Its four
 * constructors only pass their arguments through to LinearLayout.
 */
package com.minoto.qlove.app.love.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NoScrollLinearLayout extends LinearLayout {

    public NoScrollLinearLayout(Context context) {
        super(context);
    }

    public NoScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns false for every direction. Code that asks this view whether it can scroll sideways,
     * such as a parent deciding who handles a horizontal swipe, sees it as unscrollable.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
