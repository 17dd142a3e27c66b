/*
 * Unlike the library's view, ignores bl_* background attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageButton;

/** Stand-in for the BackgroundLibrary UI library (not served): a plain AppCompatImageButton. */
public class BLImageButton extends AppCompatImageButton {

    public BLImageButton(Context context) {
        this(context, null);
    }

    public BLImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public BLImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
