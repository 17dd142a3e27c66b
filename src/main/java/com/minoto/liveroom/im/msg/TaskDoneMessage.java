/*
 * Declares no fields; the dispatcher's three task codes use it only to select a LiveManager
 * callback.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class TaskDoneMessage extends QMessageContent {

    public TaskDoneMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
