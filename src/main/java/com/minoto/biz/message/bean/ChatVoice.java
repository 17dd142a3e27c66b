/*
 * Voice message content. Received messages take url and duration from JSON, while locally recorded
 * ones carry a file path and duration with no url.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatVoice extends QMessageContent implements MessagePreview {
    public String localPath;
    public String url;
    public int duration;

    public ChatVoice(JSONObject json) {
        super(json);
        url = optString(json, "url");
        duration = optInt(json, "duration");
    }

    public ChatVoice(String localPath, int duration) {
        super(null);
        this.localPath = localPath;
        this.duration = duration;
    }

    @Override
    public CharSequence getPreview() {
        // The list preview is a fixed label, regardless of duration.
        return "[语音]";
    }
}
