/*
 * An image view with the three standard constructors and no behaviour of its own; the recording
 * panel attaches its touch handling from outside.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The hold-to-record button of the voice panel (RecordingView handles its touches).
 */
public class RecordAnimView extends AppCompatImageView {

    public RecordAnimView(Context context) {
        super(context);
    }

    public RecordAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
