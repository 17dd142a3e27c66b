/*
 * User card with qid, nickname, avatar and icon, wrapped through the QMessageContent constructor.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class FriendApplyMessage extends QMessageContent {

    public long qid;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 头像框
     */
    public String icon;

    public String nickname;

    public FriendApplyMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
