/*
 * Used for kicks: the dispatcher compares qid with the current user to decide whether to close the
 * top activity.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class RoomManagerMessage extends QMessageContent {

    public long qid;
    public String nickname;
    public String content;
    public long anchorQid;

    public RoomManagerMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
