package com.innotech.innotechpush.bean;

import java.io.Serializable;

/** Stand-in for Innotech's push SDK (see InnotechPushManager): one push message. */
public class InnotechMessage implements Serializable {
    private String messageId;
    private String custom;
    private String channel_id;
    private String sound;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getSound() {
        return sound;
    }
}
