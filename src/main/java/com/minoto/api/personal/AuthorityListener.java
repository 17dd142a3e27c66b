package com.minoto.api.personal;

/**
 * 权限执行监听
 */

public interface AuthorityListener {

    //设置管理员
    int type_set_manager = 1;
    //取消管理员
    int type_del_manager = 2;
    //禁言
    int type_ban_chat = 3;
    //取消禁言
    int type_unban_chat = 4;
    //踢人
    int type_kick_user = 5;
    //断开连麦
    int type_disconnect = 6;
    //警告
    int type_waring = 7;
    //取消警告
    int type_remove_waring = 8;
    //直播结束
    int type_admin_closeroom = 9;
    /**
     * 聊天消息
     */
    int type_chat = 11;


    /**
     * actionType is one of the type_ constants above; no constant uses 10.
     */
    void action(int actionType);

}
