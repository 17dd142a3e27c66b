/*
 * Declares no fields and only wraps the JSONObject through the QMessageContent constructor.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class OnlineUserMessage extends QMessageContent {

    public OnlineUserMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
