/*
 * Fades a title bar in over a NestedScrollView inside a CoordinatorLayout. As the scroll view's
 * top moves up toward the bar's bottom, the bar's white background and its tvTitle text go from
 * transparent to opaque. Once fully opaque, the scroll view gets top padding equal to how far its
 * top sits above the bar's bottom.
 */
package com.minoto.biz.personal.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.minoto.biz.personal.R;

public class TitleBarBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * The gap between the scroll view's top and the bar's bottom, taken from the first callback
     * where it is nonzero and kept as the full fade range.
     */
    private float deltaY = 0;

    public TitleBarBehavior() {
        super();
    }

    public TitleBarBehavior(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (deltaY == 0)
            deltaY = dependency.getY() - child.getHeight();
        float dy = dependency.getY() - child.getHeight();
        dy = dy < 0 ? 0 : dy;
        // Example: with deltaY 300 and a current gap of 150, alpha is 0.5 and colorAlpha is 127; a
        // gap of 0 gives 255.
        float alpha = 1 - dy / deltaY;
        int colorAlpha = (int) (255 * alpha);
        child.setBackgroundColor(Color.argb(colorAlpha, 255, 255, 255));
        TextView tvTitle = (TextView) child.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.argb(colorAlpha, 32, 34, 37));
        }

        // alpha reaches 1 only when the gap is clamped to 0, meaning the scroll view's top is at
        // or above the bar's bottom. offset is that overlap: a top at 80 with a 120-high bar gives
        // 40 pixels of padding.
        if (alpha >= 1 && dependency instanceof NestedScrollView) {
            int offset = (int) Math.abs(dependency.getY() - child.getHeight());
            dependency.setPadding(0, offset, 0, 0);
        } else {
            dependency.setPadding(0, 0, 0, 0);
        }
        return true;
    }


}
