/*
 * Callback for connection state changes: connecting, connected, disconnected.
 */
package com.minoto.api.api_im;

public interface IMConnectListener {

    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 连接断开
     */
    void onDisconnect();

}
