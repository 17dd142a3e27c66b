/*
 * Event routed by its source API class and int code. Subclasses can fill mParams, which starts as
 * an empty Bundle.
 */
package com.minoto.compmanager;

import android.os.Bundle;

public class UquCompEvent {
    private Class<? extends IUquCompApi> mSrc;
    protected int mEvent;
    protected Bundle mParams = new Bundle();

    public UquCompEvent(Class<? extends IUquCompApi> src, int event) {
        mSrc = src;
        mEvent = event;
    }

    public int getEvent() {
        return mEvent;
    }

    public Class<? extends IUquCompApi> src() {
        return mSrc;
    }
}
