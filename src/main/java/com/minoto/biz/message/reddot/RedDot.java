package com.minoto.biz.message.reddot;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Gson fills these fields straight from JSON keys without calling the setters, so negative values
 * from JSON are not clamped.
 */
public class RedDot {
    @SerializedName("chatCount")
    private int mChatCount = 0;                 // 会话消息
    @SerializedName("messageCount")
    private int mMessageCount = 0;
    @SerializedName("friendCount")
    private int mFriendCount = 0;               // 互相喜欢消息

    public int getChatCount() {
        return mChatCount;
    }

    public void setChatCount(int count) {
        // Negative counts are stored as 0, so they cannot lower the total.
        mChatCount = count < 0 ? 0 : count;
    }

    public int getMessageCount() {
        return mMessageCount;
    }

    public void setMessageCount(int count) {
        mMessageCount = count < 0 ? 0 : count;
    }

    public int getFriendCount() {
        return mFriendCount;
    }

    public void setFriendCount(int count) {
        mFriendCount = count < 0 ? 0 : count;
    }

    public int getTotalCount() {
        // Sum of all three counts, e.g. chat 2, msg 3, friend 1 gives 6.
        return mChatCount + mMessageCount + mFriendCount;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("[");
        str.append(String.format(Locale.CHINA, "chat %d", mChatCount));
        str.append(String.format(Locale.CHINA, ",msg %d", mMessageCount));
        str.append(String.format(Locale.CHINA, ",friend %d", mFriendCount));
        str.append("]");
        return str.toString();
    }
}
