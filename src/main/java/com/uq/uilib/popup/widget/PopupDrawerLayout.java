/*
 * Positions drawer content by rewriting the gravity of each child's FrameLayout params. Nothing
 * changes until setDrawerPosition is called, and only children present at that moment are
 * affected.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uq.uilib.popup.enums.PopupPosition;

/**
 * 抽屉弹窗的布局：把抽屉内容放在左边或右边
 */
public class PopupDrawerLayout extends FrameLayout {

    public PopupDrawerLayout(Context context) {
        super(context);
    }

    public PopupDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerPosition(PopupPosition position) {
        // Only Right maps to END. Left, any other value or null puts the content at START, and
        // every child is centred vertically.
        int gravity = (position == PopupPosition.Right ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds for children added to this FrameLayout with its own params type.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.gravity = gravity;
            child.setLayoutParams(params);
        }
    }
}
