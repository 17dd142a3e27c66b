package com.minoto.lib.avoid;

import android.content.Intent;

/**
 * The outcome of one startActivityForResult: the result code and the returned data.
 */
public class ActivityResultInfo {

    private final int resultCode;
    private final Intent data;

    public ActivityResultInfo(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
