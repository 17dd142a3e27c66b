package com.minoto.api.personal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 头像上传引导触发类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AvatarUploadGuideTriggerType {
    /**
     * 个人中心头像上传
     */
    int PERSONAL_CENTER = 1;
    /**
     * 首页点击进入
     */
    int HOME_STAY = 2;
    /**
     * 用户资料页停留
     */
    int HOMEPAGE_STAY = 3;
    /**
     * 直播界面停留
     */
    int LIVE_STAY = 4;
    /**
     * 直播申请
     */
    int LIVE_APPLY = 5;
    /**
     * 其他
     */
    int OTHER = 6;
}
