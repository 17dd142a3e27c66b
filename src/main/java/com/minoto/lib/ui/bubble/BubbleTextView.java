/*
 * AppCompat text view that takes the bubble background and arrow padding from BubbleDrawable when
 * its layout gives no background.
 */
package com.minoto.lib.ui.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

/**
 * A text drawn as a speech bubble (see BubbleDrawable).
 */
public class BubbleTextView extends AppCompatTextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        // Uses the platform text view style as the default, as a plain TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BubbleDrawable.applyTo(this);
    }
}
