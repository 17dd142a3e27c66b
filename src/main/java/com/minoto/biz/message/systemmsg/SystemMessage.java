package com.minoto.biz.message.systemmsg;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.message.utils.FormatUtils;

import org.json.JSONObject;

/**
 * A system notice (bizCode systemMessage): its text and the time it was sent.
 */
public class SystemMessage extends QMessageContent {
    private String msgContent;
    private long time;

    public SystemMessage(JSONObject data) {
        super(data);
        msgContent = optString(data, "content");
        time = optLong(data, "time");
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getTime() {
        return time;
    }

    /**
     * Empty for a time of zero or less, as ActionMessage.
     */
    public String getDisplayTime() {
        return time <= 0 ? "" : FormatUtils.formatTime(time, true);
    }
}
