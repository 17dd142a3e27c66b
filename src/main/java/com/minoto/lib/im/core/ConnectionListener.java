/*
 * Connection-state events for IM.setConnectionListener; SimpleConnectionListener is the no-op
 * default.
 */
package com.minoto.lib.im.core;

public interface ConnectionListener {

    void onConnected();

    void onConnecting();

    void onDisconnect(int errorCode);
}
