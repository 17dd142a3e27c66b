/*
 * Carries a user's qid, avatar, nickname, text, guard and equity data as public fields, and passes
 * the JSONObject on to QMessageContent.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.api.personal.bean.EquityWrap;
import com.minoto.biz.base.bean.user.Guard;

import org.json.JSONObject;

public class AddSingleMessage extends QMessageContent {

    public long qid;
    /**
     * 头像
     */
    public String avatar;

    public String nickname;

    public String content;

    public Guard guard;

    public EquityWrap equityWithUserInfo;

    public AddSingleMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
