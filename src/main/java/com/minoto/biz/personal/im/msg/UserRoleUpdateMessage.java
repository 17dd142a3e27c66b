/*
 * Content of a role-update message; its public content field is the text shown as a toast when the
 * message arrives.
 */
package com.minoto.biz.personal.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class UserRoleUpdateMessage extends QMessageContent {

    public String content;

    public UserRoleUpdateMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
