/*
 * Unlike the library's view, ignores bl_* background attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

/** Stand-in for the BackgroundLibrary UI library (not served): a plain AppCompatTextView. */
public class BLTextView extends AppCompatTextView {

    public BLTextView(Context context) {
        this(context, null);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
