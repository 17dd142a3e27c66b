/*
 * Single-text payload whose only field is the warning content string.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class RoomManagerWarningMessage extends QMessageContent {

 /*   content	警告内容*/

    public String content;

    public RoomManagerWarningMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
