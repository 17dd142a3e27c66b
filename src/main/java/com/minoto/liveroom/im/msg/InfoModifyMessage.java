package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

/**
 * The display name field here is name, not nickname as in the other message types.
 */
public class InfoModifyMessage extends QMessageContent {
/*    qid	用户ID
    content	签名消息
    avatar	用户头像
    name	用户昵称*/

    public long qid;
    public String content;
    public String avatar;
    public String name;

    public InfoModifyMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
