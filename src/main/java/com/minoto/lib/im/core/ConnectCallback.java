/*
 * Outcomes a caller of IM.connect may receive; SimpleConnectCallback supplies empty defaults.
 */
package com.minoto.lib.im.core;

public interface ConnectCallback {

    void onConnected();

    void onConnectError(int errorCode);

    void onConnectErrorForReport(int errorCode);

    void onTokenIncorrect();

    void onDatabaseOpened(int code);
}
