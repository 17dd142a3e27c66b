/*
 * System tip content with a type code and separate normal and income texts for the sender and the
 * target. It is parsed from the chatPrivateSonVo part of a ChatMessage body.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatMessageSystemTips extends QMessageContent {
    public static final int TYPE_CHAT_PAY_TIPS  = 1;
    public static final int TYPE_LIKE_TIPS      = 2;//点赞存在

    public int type;
    public String senderMsg;
    public String targetMsg;
    public String senderIncomeMsg;
    public String targetIncomeMsg;
    public ChatMessageSystemTips(){
        // Delegates with null JSON, so every field keeps its default, including type 0, which
        // matches neither constant.
        this(null);
    }

    public ChatMessageSystemTips(JSONObject json){
        super(json);
        // The null guard lets the no-argument form reuse this constructor without reading any
        // keys.
        if(json != null){
            type = optInt(json,"type");
            senderMsg = optString(json,"senderMsg");
            targetMsg = optString(json,"targetMsg");
            senderIncomeMsg = optString(json,"senderIncomeMsg");
            targetIncomeMsg = optString(json,"targetIncomeMsg");
        }
    }
}
