/*
 * Text message content, read from the "msg" key of received JSON or built from a plain string for
 * a locally created message.
 */
package com.minoto.biz.message.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatText extends QMessageContent implements MessagePreview {
    private String text;

    public ChatText(JSONObject json) {
        super(json);
        text = optString(json, "msg");
    }

    public ChatText(String text) {
        super(null);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public CharSequence getPreview() {
        // A null text previews as empty text.
        return ObjectUtils.getOrDefault(getText(), "");
    }
}
