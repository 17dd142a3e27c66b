/*
 * Bubble-shaped container that turns short taps outside its first child into an outside-click
 * callback. onTouchEvent keeps the down position in the x and y fields and measures the finger's
 * travel on release. Only a tap that lands outside the child, moves less than the touch slop, has
 * isDismissOnTouchOutside set and has a listener from setOnClickOutsideListener calls
 * onClickOutside.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.minoto.lib.ui.bubble.BubbleFrameLayout;
import com.uq.uilib.popup.core.IPopupListener;
import com.uq.uilib.popup.util.XPopupUtils;

/**
 * 包裹内容的容器
 * 1. 自己处理点击事件，暂时认为可靠的点击事件处理
 */
public class BubblePartShadowContainer extends BubbleFrameLayout {
    private IPopupListener listener;

    public boolean isDismissOnTouchOutside = true;

    public BubblePartShadowContainer(Context context) {
        super(context);
    }

    public BubblePartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubblePartShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float x = 0;
    private float y = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs at least one child; the first child's bounds in the window define the inside area,
        // which is compared against raw screen coordinates.
        View child = getChildAt(0);
        int[] location = new int[2];
        child.getLocationInWindow(location);
        Rect rect = new Rect(location[0], location[1], location[0] + child.getMeasuredWidth(), location[1] + child.getMeasuredHeight());
        if (!XPopupUtils.isInRect(event.getRawX(), event.getRawY(), rect)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    float tempX = event.getX() - x;
                    float tempY = event.getY() - y;
                    // Straight-line distance between down and up; for example, a 3 px by 4 px
                    // drift gives 5, which counts as a tap only if the touch slop is larger than
                    // 5.
                    double value = Math.sqrt(Math.pow(tempX, 2) + Math.pow(tempY, 2));
                    if (value < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        if (isDismissOnTouchOutside) {
                            if (null != listener) {
                                listener.onClickOutside();
                            }
                        }
                    }
                    // Cleared so the next gesture measures from its own down event.
                    x = 0;
                    y = 0;
                    break;
            }
        }

        // Consumes every event, including touches inside the child's bounds, so none reach the
        // parent.
        return true;
    }

    public void setOnClickOutsideListener(IPopupListener listener) {
        this.listener = listener;
    }
}
