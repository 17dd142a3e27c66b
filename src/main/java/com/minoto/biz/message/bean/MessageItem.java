/*
 * One row of the message center list, deserialized from JSON, with the server's key names mapped
 * onto the prefixed fields. It carries the row's icon, category, category code, last message, time
 * and unread badge count, and formats the time for display.
 */
package com.minoto.biz.message.bean;

import com.google.gson.annotations.SerializedName;
import com.minoto.biz.message.utils.FormatUtils;

public class MessageItem {

    @SerializedName("logo")
    private String mLogo; // 图标图片
    @SerializedName("subject")
    private String mSubject; // 消息类别
    /**
     * The "subjectCode" key lands in type, which getType exposes as the row's category code.
     */
    @SerializedName("subjectCode")
    private String type; // 消息code
    @SerializedName("lastMessage")
    private String mLastMessage; // 最后一条消息
    @SerializedName("lastTime")
    private long mLastTime; // 最后消息时间
    @SerializedName("redDotCount")
    private int mRedDotCount; // 红点数量

    public String getType() {
        return type;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(String lastMessage) {
        mLastMessage = lastMessage;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public String getDisplayTime() {
        // A zero or negative time yields an empty string rather than being passed to
        // FormatUtils.formatTime.
        if (mLastTime <= 0) {
            return "";
        } else {
            return FormatUtils.formatTime(mLastTime, true);
        }
    }

    public int getRedDotCount() {
        return mRedDotCount;
    }

    public void setRedDotCount(int redDotCount) {
        mRedDotCount = redDotCount;
    }
}
