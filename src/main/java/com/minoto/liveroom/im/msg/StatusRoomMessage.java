/*
 * Routed for qloveStatusRoom to LiveManager.onStatusRoomMessage, with a group count, anchor, male
 * and female user info, and a list of TopSingleGroupBean entries.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 更新房间信息
 */
public class StatusRoomMessage extends QMessageContent {
    public int groupNum;
    public DateUserInfo anchorUserInfo;
    public DateUserInfo maleUserInfo;
    public DateUserInfo femaleUserInfo;
    public List<TopSingleGroupBean> groupList;

    public StatusRoomMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
