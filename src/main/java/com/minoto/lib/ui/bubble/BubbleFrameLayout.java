/*
 * Frame layout that takes the bubble background and arrow padding from BubbleDrawable when its
 * layout gives no background.
 */
package com.minoto.lib.ui.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a speech bubble (see BubbleDrawable).
 */
public class BubbleFrameLayout extends FrameLayout {

    public BubbleFrameLayout(Context context) {
        this(context, null);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so a background set in XML is already in place and is kept.
        BubbleDrawable.applyTo(this);
    }
}
