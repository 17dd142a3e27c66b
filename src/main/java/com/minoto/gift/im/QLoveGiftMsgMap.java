/*
 * Holds the shared map from biz code to message content class that QLoveGiftMsgFactory registers
 * with the IM module. The map itself is returned, so entries callers add change what registration
 * sees; nothing here adds any.
 */
package com.minoto.gift.im;

import com.minoto.api.api_im.bean.QMessageContent;

import java.util.HashMap;

public class QLoveGiftMsgMap {

    private static java.util.HashMap<String, Class<? extends QMessageContent>> sMessageMap = new HashMap<>();

    /**
     * 此处调用可获取所有主页面需要注册的消息类
     *
     * @return 此处调用可获取所有主页面需要注册的消息类
     */
    public static HashMap<String, Class<? extends QMessageContent>> messageMap() {
        return sMessageMap;
    }
}
