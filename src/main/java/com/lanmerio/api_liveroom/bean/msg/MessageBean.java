/*
 * Wraps a message as an int type tag plus an untyped payload; outside this class, instances can
 * only be made through createMessage.
 */
package com.lanmerio.api_liveroom.bean.msg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 包装消息
 */
public class MessageBean {
    /**
     * MsgType has source retention, so it only guides tools; any int can still be stored here.
     */
    @MsgType
    public int msgType;
    /**
     * Nothing ties the payload's class to msgType, so readers must cast it themselves.
     */
    public Object content;


    private MessageBean(int msgType, Object content) {
        this.msgType = msgType;
        this.content = content;
    }

    public static MessageBean createMessage(int msgType, Object content) {
        return new MessageBean(msgType, content);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
        int MS_COMMON = 0; //包含基本的消息类型和默认类型
        int MS_SYS_REPORT = 1; //举报的消息
        int MSG_GIFT = 2;
        int MSG_CHAT = 3;
        int MSG_ADD_SINGLE = 4; //开始连线的消息
        int MSG_INFO = 5;//收到基本信息页面
        int MSG_MANAGER_INFO = 6; //收到主播管理员权限列表
        int MSG_FRIEND_ACCEPT = 7; //同意好友申请的消息推送
        int MSG_NOTIFICATION = 8; //普通通知消息
    }

}
