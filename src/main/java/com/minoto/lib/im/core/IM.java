/*
 * Transport-neutral IM contract: connect with a token, join or quit chat rooms, receive messages
 * and read receipts through registered listeners, fetch history and send receipts. Results come
 * back through the callbacks passed in.
 */
package com.minoto.lib.im.core;

public interface IM {
    void connect(String token, ConnectCallback connectCallback);

    void disconnect();

    boolean isConnected();

    void joinRoom(String roomId, OperationCallback callback);

    void quitRoom(String roomId, OperationCallback callback);

    void setReceiverListener(OnMessageReceiverListener listener);

    void setConnectionListener(ConnectionListener listener);

    void setChatRoomCallback(OnChatRoomCallback callback);

    void getHistoryMessages(String uid, int size, MessageResult result);

    void sendMessageReceipt(String uid, long sentTime, OperationCallback callback);

    void registerReceiptListener(OnMessageReceiptListener receiptListener);

}
