package com.sensetime.stmobile.model;

/** Stand-in for the face SDK's detection result: faces and hands found in one frame. */
public class STHumanAction {
    public int faceCount;
    public int handCount;
    public STMobileHandInfo[] hands = new STMobileHandInfo[0];
    private STMobile106[] faces = new STMobile106[0];

    public STMobile106[] getMobileFaces() {
        return faces;
    }
}
