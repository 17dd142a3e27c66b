/*
 * Posted by the dispatcher under TAG_ROOM_BULLET_SCREEN_MESSAGE; sender and receiver each have a
 * nickname and an avatar, though the field comment lists no avatars.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class BulletScreenMessage extends QMessageContent {

    /**
     * bizCode	qloveBulletScreen
     * sender_nickname	发送者昵称
     * receiver_nickname	接收者昵称
     * content	聊天内容
     */
    public String senderNickname;
    public String senderAvatar;
    public String receiverNickname;
    public String receiverAvatar;
    public String content;

    public BulletScreenMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
