/*
 * Fallback message content that keeps the message JSON but reads no fields of its own.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatUnknown extends QMessageContent {
    public ChatUnknown(JSONObject json) {
        super(json);
    }
}
