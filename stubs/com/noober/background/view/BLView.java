package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the BackgroundLibrary UI library (not served): a plain View. */
public class BLView extends View {

    public BLView(Context context) {
        this(context, null);
    }

    public BLView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
