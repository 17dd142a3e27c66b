/*
 * Routed for qloveAgreeApply to LiveManager.onAgreeApply, carrying a user qid and the anchor's
 * qid.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class AgreeApplyMessage extends QMessageContent {

    public long qid;
    public long anchorQid;

    public AgreeApplyMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
