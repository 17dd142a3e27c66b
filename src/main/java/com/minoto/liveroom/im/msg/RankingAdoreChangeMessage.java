package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

/**
 * 爱慕榜变化
 */
public class RankingAdoreChangeMessage extends QMessageContent {

    /**
     * avatar	头像
     * loveId	以来Id
     * nickName	昵称
     * targetQid	目标Id
     */
    public String avatar;
    /**
     * loveId is a string while targetQid is numeric; keep these types when changing the JSON
     * mapping.
     */
    public String loveId;
    public String nickName;
    public long targetQid;
    public RankingAdoreChangeMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
