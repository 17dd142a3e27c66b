/*
 * Identifies a user by qid alone; the class carries nothing else of its own.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ExitRoomRemoveApplyMessage extends QMessageContent {
    /*
    qid	用户ID*/

    public long qid;


    public ExitRoomRemoveApplyMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
