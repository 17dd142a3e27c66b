/*
 * Routed for qloveDisconnect to LiveManager.onGuestDisConnect with the user's qid and the reason
 * type.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class DisconnectMessage extends QMessageContent {

    public long qid;
    //1主播主动下麦，2房管踢麦，3用户主动下麦
    public int type;

    public DisconnectMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
