/*
 * Carries a system action message as text plus an integer type code. The text and type are read
 * from the JSON keys "msg" and "type", with type defaulting to 0, or they are passed in directly.
 * Whatever the content, the preview is always the fixed system-message label.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class ChatAction extends QMessageContent implements MessagePreview{

    private String text;
    private int type;
    
    public ChatAction(JSONObject jsonObject) {
        super(jsonObject);
        text = optString(jsonObject, "msg");
        type = optInt(jsonObject, "type", 0);
    }

    public ChatAction(String text, int type) {
        super(null);
        this.text = text;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getText(){
        return text;
    }
    
    @Override
    public CharSequence getPreview() {
        return "[系统消息]";
    }
}
