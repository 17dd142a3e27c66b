/*
 * Singleton that relays RongIMClient chat-room events and connection-status changes to listeners
 * held by its base class, and starts a token-based connection. connectIM stores the caller's
 * callback in tempConnectCallback and calls RongIMClient.connect. Success reaches that callback
 * later, through the CONNECTED status in onChanged. Connect errors and database-open status reach
 * it directly from the anonymous connect callback. Any status other than CONNECTING drops the
 * stored callback, so each stored callback receives onConnected at most once.
 */
package com.minoto.lib.im.rong;

import android.text.TextUtils;

import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.im.core.ConnectCallback;

import io.rong.imlib.RongIMClient;

public final class RongIMManager extends BaseRongIMManager {

    // 本次 connectIM 传入的回调，连接状态变为非 CONNECTING 后清空
    private ConnectCallback tempConnectCallback;

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches Holder, and class
     * initialisation makes that creation happen exactly once across threads.
     */
    private static class Holder {
        private static RongIMManager instance = new RongIMManager();
    }

    public static RongIMManager getInstance() {
        return RongIMManager.Holder.instance;
    }

    /**
     * The four chat-room hooks forward only when mOnChatRoomCallback is set; with no callback the
     * event is dropped without a trace.
     */
    @Override
    public void onJoining(String chatRoomId) {
        if (mOnChatRoomCallback != null) {
            mOnChatRoomCallback.onJoining(chatRoomId);
        }
    }

    @Override
    public void onJoined(String chatRoomId) {
        if (mOnChatRoomCallback != null) {
            mOnChatRoomCallback.onJoined(chatRoomId);
        }
    }

    @Override
    public void onQuited(String chatRoomId) {
        if (mOnChatRoomCallback != null) {
            mOnChatRoomCallback.onQuited(chatRoomId);
        }
    }

    @Override
    public void onError(String chatRoomId, final RongIMClient.ErrorCode errorCode) {
        // The SDK ErrorCode enum is flattened into its int value and message text, so receivers do
        // not depend on the RongIMClient type.
        if (mOnChatRoomCallback != null) {
            mOnChatRoomCallback.onError(chatRoomId, errorCode.getValue(), errorCode.getMessage());
        }
    }


    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        QuLogUtils.d("RongIMManager", String.format("onChanged %s", connectionStatus.getMessage()));
        // Statuses not listed here match no case. They only affect the clearing of
        // tempConnectCallback below.
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                // Cleared before any listener runs, so code reacting to onConnected sees an empty
                // map.
                quitRoomIdMap.clear();
                mConnectionStatusListener.onConnected();
                if (tempConnectCallback != null) {
                    tempConnectCallback.onConnected();
                }
                // Runs after both listeners, on every CONNECTED status, including reconnects that
                // no connectIM call started.
                setReadReceiptListener();
                break;
            case UNCONNECTED://未连接。
                // No break: UNCONNECTED clears the map and then falls through to the shared
                // onDisconnect call. The other disconnect statuses report without clearing.
                quitRoomIdMap.clear();
            case CONN_USER_BLOCKED://用户被封禁。
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户在其他设备登录，本机会被踢掉线
            case TOKEN_INCORRECT://客户端使用错误的 token 进行连接。（token没有过期，但与 appKey 不一致）
                //当前网络不可用，请检查网络。
            case NETWORK_UNAVAILABLE:
                mConnectionStatusListener.onDisconnect(connectionStatus.getValue());
                break;
            case CONNECTING://连接中。
                mConnectionStatusListener.onConnecting();
                break;
        }

        // CONNECTING keeps the callback so an attempt in progress can still deliver onConnected.
        // Example: CONNECTING then CONNECTED gives one onConnected, then the callback is cleared.
        // CONNECTING then NETWORK_UNAVAILABLE clears it with no call.
        if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            tempConnectCallback = null;
        }
    }

    @Override
    protected void connectIM(final ConnectCallback connectCallback) {
        // Stored before the token check. With an empty token no connection is attempted and the
        // callback receives nothing from this method.
        this.tempConnectCallback = connectCallback;

        QuLogUtils.d("RongIMManager", "connectIM try to connect to IM");
        if (!TextUtils.isEmpty(imUserInfo.getImToken())) {
            setConnectionStatusListener();
            RongIMClient.connect(imUserInfo.getImToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    // Only logs. The caller learns of success through the CONNECTED status handled
                    // in onChanged.
                    QuLogUtils.d("RongIMManager", "IM connect succeed, userId = " + s);
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                    QuLogUtils.d("RongIMManager", "IM connect error = " + connectionErrorCode.getValue());
                    // This compares the int values of two different enum types. On a match the
                    // client is disconnected and connectIM runs again after 2000 ms with the same
                    // callback, which stores that callback again. In this case onConnectError is
                    // not called.
                    if (connectionErrorCode.getValue() == RongIMClient.ErrorCode.RC_CONNECTION_EXIST.getValue()) {
                        disconnectIM();
                        handler.postDelayed(() ->
                                connectIM(connectCallback), 2000);
                    } else {
                        if (connectCallback != null) {
                            connectCallback.onConnectError(connectionErrorCode.getValue());
                        }
                    }
                    // Called for every connect error, including the retried case. Each failed
                    // attempt in a retry chain therefore reports once.
                    if (connectCallback != null) {
                        connectCallback.onConnectErrorForReport(connectionErrorCode.getValue());
                    }
                }

                @Override
                public void onDatabaseOpened(final RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                    QuLogUtils.d("RongIMManager", "IM connect onDatabaseOpened status = " + databaseOpenStatus.getValue());
                    if (connectCallback != null) {
                        // The database open status is passed on as its int value, independent of
                        // the connection result.
                        connectCallback.onDatabaseOpened(databaseOpenStatus.getValue());
                    }
                }
            });
        }
    }
}
