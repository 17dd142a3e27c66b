/*
 * Static registry from message type strings to the QMessageContent class that parses each type. It
 * is filled once in the static initialiser and exposed through messageMap. Seven strings map to
 * six classes, because both heart-value refresh types share ChatHeartValMessage. Adding a new
 * message type means adding a constant and a put line in the static block.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.message.reddot.ActionMessage;
import com.minoto.biz.message.systemmsg.SystemMessage;

import java.util.HashMap;

/**
 * 消息类型与消息内容类的映射配置
 * {@see com.minoto.biz.message.bean.ChatMessage}
 * {@see com.minoto.biz.message.systemmsg.SystemMessage}
 * {@see com.minoto.biz.message.reddot.ActionMessage}
 */
public final class ChatMessageTypeMap {
    //声明各种消息类型
    private static final String                                   TYPE_CHAT            = "privateChat"  ;
    private static final String                                   TYPE_SYSTEM_MSG      = "systemMessage"  ;
    private static final String                                   TYPE_ACTION_MSG      = "myMessageTab"  ;
    private static final String                                   TYPE_REFRESH_PREVIEW_MSG = "imRefreshPreview" ;
    public static final String                                   TYPE_REFRESH_HEART_VAL = "imRefreshHeartVal" ; //刷新心动值
    public static final String                                   TYPE_REFRESH_PRE_HEART_VAL = "imRefreshPreHeartVal" ; //刷新对方心动值
    public static final String                                   TYPE_FRIEND_APPLY           = "imRefreshFriendApply"; //好友申请

    /**
     * messageMap returns this same mutable instance rather than a copy. Any entry added or
     * replaced through it affects every later lookup.
     */
    private static HashMap<String, Class<? extends QMessageContent>>      sMessageMap         = new HashMap<>();

    static {
        sMessageMap.put(TYPE_CHAT,ChatMessage.class);
        sMessageMap.put(TYPE_SYSTEM_MSG, SystemMessage.class);
        sMessageMap.put(TYPE_ACTION_MSG, ActionMessage.class);
        sMessageMap.put(TYPE_REFRESH_PREVIEW_MSG, ChatRefreshPreviewMessage.class);
        sMessageMap.put(TYPE_REFRESH_HEART_VAL, ChatHeartValMessage.class);
        sMessageMap.put(TYPE_REFRESH_PRE_HEART_VAL, ChatHeartValMessage.class);
        sMessageMap.put(TYPE_FRIEND_APPLY, ChatApplyFriendMessage.class);
    }

    /**
     * Private constructor so the class is used only through its static members.
     */
    private ChatMessageTypeMap() {

    }

    /**
     * 消息类型到消息内容类的映射关系。
     * @return 映射表
     */
    public static HashMap<String, Class<? extends QMessageContent>>  messageMap() {
        return sMessageMap;
    }
}
