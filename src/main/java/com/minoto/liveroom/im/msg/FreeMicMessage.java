/*
 * Carries only anchorQid, a long user id, as its own field.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class FreeMicMessage extends QMessageContent {
    /*
    anchor_qid	封麦用户ID*/

    public long anchorQid;

    public FreeMicMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
