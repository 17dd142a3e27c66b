package com.sensetime.stmobile.model;

/** Stand-in for the face SDK's detected hand; only its action bits. */
public class STMobileHandInfo {
    public long handAction;
}
