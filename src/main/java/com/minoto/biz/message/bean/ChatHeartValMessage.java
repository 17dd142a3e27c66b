/*
 * Heart-value update content: the target user id, the value and whether it is visible, read from
 * the JSON keys targetId, heartVal and heartVisible. The no-argument constructor leaves them at 0,
 * 0.0 and false for the setters to fill. ChatMessageTypeMap maps two distinct message types to
 * this one class.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatHeartValMessage extends QMessageContent {
    private long targetId;//给谁加心动值
    private double heartVal;
    private boolean heartVisible;

    public ChatHeartValMessage(){
        super(null);
    }

    public ChatHeartValMessage(JSONObject json) {
        super(json);
        targetId = optLong(json,"targetId");
        heartVal = optDouble(json,"heartVal");
        heartVisible = optBoolean(json,"heartVisible");
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public double getHeartVal() {
        return heartVal;
    }

    public void setHeartVal(double heartVal) {
        this.heartVal = heartVal;
    }

    public boolean isHeartVisible() {
        return heartVisible;
    }

    public void setHeartVisible(boolean heartVisible) {
        this.heartVisible = heartVisible;
    }
}
