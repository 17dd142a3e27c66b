/*
 * Reply to sending a private message. The sent content sits in one of several typed fields chosen
 * by messageType, alongside system tips, gift tip texts for both sides, the send time and the
 * balance.
 */
package com.minoto.biz.message.bean;

import com.google.gson.annotations.SerializedName;

public class PrivateChatResponse {
    public int messageType = 0;
    public ChatGift gift;
    public ChatVoice voice;
    public ChatEvent event;
    public ChatText text;
    public ChatImage image;
    private ChatMessageSystemTips chatPrivateSonVo;
    private String senderGiftTips;
    private String targetGiftTips;
    @SerializedName("sentTime")
    private long mSentTime;
    @SerializedName("balance")
    private long balance;


    public String getTextContent() {
        // Text is returned only for messageType 2 with a parsed text body. Any other type, or a
        // missing body, returns null.
        if (messageType == 2 && text != null) {
            return text.getText();
        }
        return null;
    }


    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    public long getBalance() {
        return balance;
    }


    /**
     * Exposes the chatPrivateSonVo JSON field under a clearer name.
     */
    public ChatMessageSystemTips getChatSystemTips() {
        return chatPrivateSonVo;
    }


    public String getSenderGiftTips() {
        return senderGiftTips;
    }

    public void setSenderGiftTips(String senderGiftTips) {
        this.senderGiftTips = senderGiftTips;
    }

    public String getTargetGiftTips() {
        return targetGiftTips;
    }

    public void setTargetGiftTips(String targetGiftTips) {
        this.targetGiftTips = targetGiftTips;
    }

}
