package com.minoto.api.personal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 个人信息页面来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomepageSourceType {

    /**
     * 默认来源
     */
    int DEFAULT = 0;

    /**
     * 直播间用户信息卡片
     */
    int LIVE_USER_INFO_CARD = 1;

    /**
     * 首页游客页
     */
    int HOME_GUEST = 2;

    /**
     * IM聊天
     */
    int IM_CHAT = 3;

    /**
     * 搜索
     */
    int SEARCH = 4;

    /**
     * 个人中心
     */
    int PERSONAL_CENTER = 5;

    /**
     * push
     */
    int PUSH = 6;


}
