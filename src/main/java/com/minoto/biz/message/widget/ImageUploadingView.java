/*
 * Centered text view that shows an upload percentage.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Shade over an image being uploaded, with its progress in percent.
 */
public class ImageUploadingView extends AppCompatTextView {

    public ImageUploadingView(Context context) {
        this(context, null);
    }

    public ImageUploadingView(Context context, AttributeSet attrs) {
        // Passing the platform textViewStyle instead of 0 keeps the default text appearance a
        // plain TextView would get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ImageUploadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * Writes the number with a percent sign, e.g. 45 gives "45%"; the value is not clamped.
     */
    public void setProgress(int progress) {
        setText(progress + "%");
    }
}
