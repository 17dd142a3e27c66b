package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import org.json.JSONObject;

/**
 * Queue counts are split by gender and arrive together with the applying user's info.
 */
public class OnlineApplyNumberChangeMessage extends QMessageContent {
   /* applyNumFemale	女生排麦的人数
    applyNumMale	男生排麦的人数
    applyUserInfo	申请用户信息
            avatar	申请用户头像
            nickname	申请用户昵称
            gender	申请用户性别*/

    public int applyNumFemale;
    public int applyNumMale;
    public DateUserInfo applyUserInfo;

    public OnlineApplyNumberChangeMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
