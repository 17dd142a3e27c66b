/*
 * Carries the room's female and male counts as two separate int fields.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class OnlineNumMessage extends QMessageContent {

    /*onlineNumFemale	房间女性人数
    onlineNumMale	房间男性人数
*/

    public int onlineNumFemale;
    public int onlineNumMale;

    public OnlineNumMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
