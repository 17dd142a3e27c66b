/*
 * An action bar whose top padding absorbs the status bar or notch height, and whose height is
 * fixed at the action bar dimension plus that padding.
 */
package com.minoto.biz.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.minoto.biz.base.R;
import com.minoto.biz.base.utils.QLoveUtils;

/**
 * 自定义ActionBar,
 * 1.调整padding适配不同手机状态栏高度
 * 2.布局高度固定
 */
public class QuActionBar extends FrameLayout {
    private int actionBarHeight;

    public QuActionBar(Context context) {
        this(context, null);
    }

    public QuActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QuActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Only an Activity context yields the status bar or notch height; with any other context
        // actionBarHeight stays 0 and normal measuring applies.
        if (context instanceof Activity) {
            int top = QLoveUtils.getStatusBarOrNotchHeight((Activity) context);
            this.setPaddingRelative(getPaddingStart(), top, getPaddingEnd(), getPaddingBottom());
            // For example, a 144px action bar dimension with a 72px status bar gives a fixed
            // height of 216px.
            actionBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.qlove_base_action_bar_height) + top;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (actionBarHeight > 0) {
            // The height spec is replaced by EXACTLY actionBarHeight, so wrap_content or
            // match_parent in the layout does not change the bar's height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
