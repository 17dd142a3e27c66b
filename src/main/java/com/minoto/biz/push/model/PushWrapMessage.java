/*
 * Pairs a push message with the channel it arrived through, so both travel as one Serializable
 * extra from the posted notification to QLoveNotificationReceiver.
 */
package com.minoto.biz.push.model;

import com.innotech.innotechpush.bean.InnotechMessage;

import java.io.Serializable;

public class PushWrapMessage implements Serializable {

    private static final long serialVersionUID = 3084057574136692018L;

    public PushWrapMessage() {
    }

    public PushWrapMessage(InnotechMessage message, String channel) {
        this.message = message;
        this.channel = channel;
    }

    private InnotechMessage message;
    /**
     * Passed back to the push SDK's show and jump reports along with the task id.
     */
    private String channel;

    public InnotechMessage getMessage() {
        return message;
    }

    public void setMessage(InnotechMessage message) {
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
