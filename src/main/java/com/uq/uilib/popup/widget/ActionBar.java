/*
 * A FrameLayout with only the three standard constructors; it adds no behaviour, so its children
 * are laid out as in any FrameLayout.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 大图浏览顶部的标题栏容器
 */
public class ActionBar extends FrameLayout {

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
