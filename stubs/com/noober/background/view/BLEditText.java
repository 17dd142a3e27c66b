/*
 * Unlike the library's view, ignores bl_* background attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatEditText;

/** Stand-in for the BackgroundLibrary UI library (not served): a plain AppCompatEditText. */
public class BLEditText extends AppCompatEditText {

    public BLEditText(Context context) {
        this(context, null);
    }

    public BLEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
