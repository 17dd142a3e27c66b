/*
 * A Switch that catches exceptions thrown while restoring saved view state and prints them instead
 * of letting them propagate.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.Switch;

public class SafeSwitch extends Switch {
    public SafeSwitch(Context context) {
        super(context);
    }

    public SafeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            // Catches any Exception from the framework restore.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        try {
            // Only IllegalStateException is caught here; other exceptions still propagate.
            super.dispatchRestoreInstanceState(container);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
