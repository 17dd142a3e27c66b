/*
 * Holds only the anchor's qid, wrapped through the QMessageContent constructor.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class CloseRoomMessage extends QMessageContent {

    public long anchorQid;

    public CloseRoomMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
