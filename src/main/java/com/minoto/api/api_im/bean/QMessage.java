/*
 * Mutable carrier for one IM message: sender, target, bizCode and sent time as plain fields, plus
 * typed content T built on QMessageContent.
 */
package com.minoto.api.api_im.bean;

/**
 * IM 消息bean 用于发送及拉取IM消息时使用
 * @param <T>
 */
public class QMessage<T extends QMessageContent> {
    private String mSendId;
    private String mTargetId;
    /**
     * Held as a String here, while IMApi's receipt methods take bizCode as a long, so callers
     * convert between the two.
     */
    private String mBizCode;
    private long mSentTime;
    /**
     * Stays null until setContent is called; the other fields likewise start as null or 0.
     */
    private T mContent;



    public String getSendId() {
        return mSendId;
    }

    public void setSendId(String sendId) {
        this.mSendId = sendId;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        this.mSentTime = sentTime;
    }

    public T getContent() {
        return mContent;
    }

    public void setContent(T content) {
        this.mContent = content;
    }
}
