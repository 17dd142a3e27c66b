/*
 * Voice state for one user: a qid with an int status, as the field comment defines.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class VoiceMessage extends QMessageContent {

    /* status	0-关闭1-开启 */

    public long qid;
    public int status;

    public VoiceMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
