/*
 * Routed for qloveConnect to LiveManager.onGuestConnect with the user's qid and details.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import org.json.JSONObject;

public class ConnectMessage extends QMessageContent {
    public long qid;

    public DateUserInfo qidInfo;

    /**
     * Read through isAvatar(): only 1 gives true, and 0 or any other value gives false.
     */
    private int isAvatar;

    public boolean isAvatar() {
        return isAvatar == 1;
    }

    public ConnectMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
