package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class RoomAutoWelcomeMessage extends QMessageContent {
/*    content	自动欢迎语欢迎语内容
    user_qid	用户Qid
    user_nickname	用户昵称
    anchor_qid	主播Qid
    anchor_nickname	主播昵称
    anchor_avatar 主播头像*/

    public String content;
    /**
     * The factory compares qid with the signed-in user's id and shows the welcome only on a match.
     */
    public long qid;
    public String nickname;
    public long anchorQid;
    public String anchorNickname;
    public String anchorAvatar;

    public RoomAutoWelcomeMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
