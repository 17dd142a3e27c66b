package com.minoto.biz.message.reddot;

/**
 * Red dot counts plus a flag for whether a chat message caused the update.
 */
public class RedDotEvent extends RedDot {

    // 是否被聊天消息更新
    private boolean mUpdateByChatMsg = false;

    public RedDotEvent() {
    }

    public RedDotEvent(int chatCount, int messageCount, int friendCount) {
        // Uses the setters, so negative arguments become 0.
        setChatCount(chatCount);
        setMessageCount(messageCount);
        setFriendCount(friendCount);
    }

    public void setUpdateByChatMsg(boolean updateByChatMsg) {
        this.mUpdateByChatMsg = updateByChatMsg;
    }

    public boolean isUpdateByChatMsg() {
        return mUpdateByChatMsg;
    }
}
