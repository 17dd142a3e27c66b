package com.sensetime.stmobile.model;

import android.graphics.Rect;

/** Stand-in for the face SDK's rectangle. */
public class STRect {
    private final Rect rect = new Rect();

    public Rect getRect() {
        return rect;
    }
}
