/*
 * Chat-room lifecycle events stored by setChatRoomCallback; onError also carries a code and
 * message.
 */
package com.minoto.lib.im.core;

public interface OnChatRoomCallback {

    void onJoining(String chatRoomId);

    void onJoined(String chatRoomId);

    void onQuited(String chatRoomId);

    void onError(String chatRoomId, int code, String errorMsg);
}
