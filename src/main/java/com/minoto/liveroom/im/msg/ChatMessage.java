/*
 * Chat payload with the sender's qid, nickname, avatar and text, built on BaseInfo.
 */
package com.minoto.liveroom.im.msg;

import org.json.JSONObject;

public class ChatMessage extends BaseInfo {
    public long qid;
    public String nickname;
    public String avatar;
    public String content;

    public ChatMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
