/*
 * Friend-request content read from the JSON keys topTips and confirmStatus. The no-argument
 * constructor reads nothing, so both fields stay at Java defaults (null and 0).
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatApplyFriendMessage extends QMessageContent {

    public String topTips;
    public int confirmStatus;
    public ChatApplyFriendMessage(){
        super(null);
    }

    public ChatApplyFriendMessage(JSONObject json){
        super(json);
        topTips = optString(json,"topTips");
        confirmStatus = optInt(json,"confirmStatus");
    }
}
