/*
 * No-op ConnectCallback; callers extend it and override only the outcomes they care about, leaving
 * the other methods empty.
 */
package com.minoto.lib.im.core;

public class SimpleConnectCallback implements ConnectCallback {

    @Override
    public void onConnected() {

    }

    @Override
    public void onConnectError(int errorCode) {

    }

    @Override
    public void onConnectErrorForReport(int errorCode) {

    }

    @Override
    public void onTokenIncorrect() {

    }

    @Override
    public void onDatabaseOpened(int code) {

    }
}
