/*
 * Frame layout that, when guardian mode is on and it holds exactly two children, widens the first
 * child to at least the second child's measured width plus the first child's horizontal padding.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MessageWrapFrameLayout extends FrameLayout {

    private boolean hasGuardian;

    public MessageWrapFrameLayout(Context context) {
        super(context);
    }

    public MessageWrapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageWrapFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageWrapFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The setter does not request layout, so the new value applies at the next measure pass.
     */
    public void setHasGuardian(boolean hasGuardian) {
        this.hasGuardian = hasGuardian;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the second child its width; the minimum is set and the layout is
        // measured again so the first child uses it. For example, width 200 with 12 padding per
        // side gives 224, and false resets it to 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 2) {
            View childAt = getChildAt(0);
            int targetWidth = getChildAt(1).getMeasuredWidth() + childAt.getPaddingStart() + childAt.getPaddingEnd();
            childAt.setMinimumWidth(hasGuardian ? targetWidth : 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
