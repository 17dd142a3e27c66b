/*
 * Chat component event tagged with IChatApi; the unread count travels in the event's parameters
 * under "unread_count".
 */
package com.minoto.api.chat;

import com.minoto.compmanager.UquCompEvent;

public class ChatEvent extends UquCompEvent {
    public static final int EVENT_NEW_MSG = 1;//新消息
    public static final int EVENT_UNREAD_NOTIFY = 2;//未读消息数

    public ChatEvent(int eventCode) {
        super(IChatApi.class, eventCode);
    }

    public int getUnReadCount() {
        // Reads the same key that setUnreadCount writes.
        return mParams.getInt("unread_count");
    }

    public void setUnreadCount(int cnt) {
        mParams.putInt("unread_count", cnt);
    }
}
