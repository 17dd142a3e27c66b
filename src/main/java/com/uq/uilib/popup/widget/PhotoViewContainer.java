/*
 * A FrameLayout with only the three standard constructors. It adds no behaviour of its own, so
 * whatever it holds is measured and laid out as in a plain FrameLayout.
 */
package com.uq.uilib.popup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 大图浏览中 ViewPager 的容器
 */
public class PhotoViewContainer extends FrameLayout {

    public PhotoViewContainer(Context context) {
        super(context);
    }

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
