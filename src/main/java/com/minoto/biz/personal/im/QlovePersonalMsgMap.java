/*
 * Holds the table from biz code to content class that QlovePersonalMsgFactory registers with the
 * IM API. The static block fills its single entry when the class loads, and messageMap hands out
 * that same map rather than a copy.
 */
package com.minoto.biz.personal.im;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.personal.im.msg.UserRoleUpdateMessage;

import java.util.HashMap;

public class QlovePersonalMsgMap {

    public static final String ACTION_USER_ROLE_UPDATE = "qloveUserRoleUpdate";

    private static HashMap<String, Class<? extends QMessageContent>> sMessageMap = new HashMap<>();

    static {
        sMessageMap.put(ACTION_USER_ROLE_UPDATE, UserRoleUpdateMessage.class);
    }

    public static HashMap<String, Class<? extends QMessageContent>> messageMap() {
        return sMessageMap;
    }

}
