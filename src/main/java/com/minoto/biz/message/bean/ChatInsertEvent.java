/*
 * Plain value holder bundling a target id, a send time, message text and a ChatGift.
 */
package com.minoto.biz.message.bean;

public class ChatInsertEvent {
    public long targetId;
    public long sendTime;
    public String msg;
    public ChatGift chatPrivateLikeGiftInfoVo;

    public ChatInsertEvent(long targetId, long sendTime, String message, ChatGift chatGift) {
        this.targetId = targetId;
        this.sendTime = sendTime;
        msg = message;
        chatPrivateLikeGiftInfoVo = chatGift;
    }
}
