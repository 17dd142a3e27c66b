package com.sensetime.stmobile.model;

/** Stand-in for the face SDK's detected face; only its bounding rectangle. */
public class STMobile106 {
    private final STRect rect = new STRect();

    public STRect getRect() {
        return rect;
    }
}
