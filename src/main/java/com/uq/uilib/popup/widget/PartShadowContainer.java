/*
 * A FrameLayout with only the three standard constructors. It adds no behaviour of its own, so its
 * children are measured and laid out exactly as in its parent class.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 依附弹窗内容的容器
 */
public class PartShadowContainer extends FrameLayout {

    public PartShadowContainer(Context context) {
        super(context);
    }

    public PartShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
