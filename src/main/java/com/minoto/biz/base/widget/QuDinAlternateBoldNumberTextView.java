package com.minoto.biz.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView for amounts and counts, drawn in a bold number face.
 */
public class QuDinAlternateBoldNumberTextView extends AppCompatTextView {

    public QuDinAlternateBoldNumberTextView(Context context) {
        this(context, null);
    }

    public QuDinAlternateBoldNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }
}
