/*
 * Two public fields, operatorId as a long and content as text, wrapped through the QMessageContent
 * constructor.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

/**
 * 运营强制封禁房间
 */
public class AdminCloseRoomMessage extends QMessageContent {
 /*   operator_id	屏蔽用户ID
    content	屏蔽原因文案*/


    public long operatorId;
    public String content;

    public AdminCloseRoomMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
