/*
 * Holds a user's qid, avatar, description and name, plus two boolean flags taken as given.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

/**
 * 朋友打开公屏消息
 */
public class OpenNotificationMessage extends QMessageContent {
    public long qid;
    /**
     * 头像
     */
    public String avatar;
    public String des;
    public String name;
    public boolean isMoonLord;
    public boolean isMatchMaker;

    public OpenNotificationMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
