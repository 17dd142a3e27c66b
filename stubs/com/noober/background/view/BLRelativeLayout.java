/*
 * Unlike the library's view, ignores bl_* background attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Stand-in for the BackgroundLibrary UI library (not served): a plain RelativeLayout. */
public class BLRelativeLayout extends RelativeLayout {

    public BLRelativeLayout(Context context) {
        this(context, null);
    }

    public BLRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
