/*
 * Carries one chat message in a form that does not depend on the Rong Message type.
 * fromRongMessage copies the sender, target, both timestamps and the uid. RongHelper.receiveExtMsg
 * then attaches the decoded JSON body for live messages. History results from getHistoryMessages
 * carry only the copied fields.
 */
package com.minoto.lib.im;

import io.rong.imlib.model.Message;

import org.json.JSONObject;

public class IMRawMessage {
    private String mMsgId;
    private String mSenderId;
    private String mTargetId;
    private long mSentTime;
    private long receivedTime;
    private String uid;
    /**
     * Body parsed from the message's encoded content bytes; stays null for history entries.
     */
    private JSONObject mJsonContent;

    /**
     * Copies five header fields only, so msgId and jsonContent stay null until a caller sets them;
     * msg must be non-null because every field is read from it.
     */
    public static IMRawMessage fromRongMessage(Message msg) {
        IMRawMessage message = new IMRawMessage();
        message.setSenderId(msg.getSenderUserId());
        message.setTargetId(msg.getTargetId());
        message.setSentTime(msg.getSentTime());
        message.setReceivedTime(msg.getReceivedTime());
        message.setUid(msg.getUId());
        return message;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setSenderId(String senderId) {
        mSenderId = senderId;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public JSONObject getJsonContent() {
        return mJsonContent;
    }

    public void setJsonContent(JSONObject jsonContent) {
        mJsonContent = jsonContent;
    }
}
