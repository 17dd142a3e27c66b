package com.minoto.biz.base.constants;

/**
 * @Description: BusUtils 监听事件的订阅
 */
public class BusUtilsBizBaseTags {

    /*********************************** 登陆事件 **************************************/
    // 登陆、登出
    public final static String TAG_LOGIN_LOGOUT = "QLOVE_TAG_LOGIN_LOGOUT_EVENT";

    // 初始化信息变化
    public final static String TAG_INIT_INFO_CHANGED = "TAG_INIT_INFO_CHANGED";

    // 更新本地用户信息
    public final static String TAG_USER_INFO_UPDATED = "QLOVE_TAG_USER_INFO_UPDATED_EVENT";
}
