/*
 * No-op ConnectionListener, used as BaseRongIMManager's initial listener so one is present before
 * setConnectionListener.
 */
package com.minoto.lib.im.core;

public class SimpleConnectionListener implements ConnectionListener {
    @Override
    public void onConnected() {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onDisconnect(int errorCode) {

    }
}
