/*
 * Counts how often two prompts have been shown and checks those counts against limits. The
 * init-info dialog is counted per user id with a limit of 3, and the avatar upload guide is
 * counted per sex value with a limit of 1.
 */
package com.minoto.biz.personal;

import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.utils.QuSpDataHelper;

public class PersonalSpDataHelper extends QuSpDataHelper {

    //添加用户信息弹框展示次数
    public static void addInitInfoTimes() {
        //最多展示 3次
        addTimes("key_love_personal_init_info_today_show_" + QuAccountManager.getInstance().getLongUserId());
    }

    /**
     * The key must be built exactly as in addInitInfoTimes, or the counter checked here never
     * grows.
     */
    public static boolean initInfoLimit() {
        return todayTimesLimit("key_love_personal_init_info_today_show_" + QuAccountManager.getInstance().getLongUserId(), 3);
    }

    public static void addAvatarUploadGuideTimes(int userSex) {
        //最多展示 1次
        addTimes("key_love_personal_avatar_upload_guide_today_show_" + userSex);
    }

    public static boolean avatarUploadGuideLimit(int userSex) {
        return todayTimesLimit("key_love_personal_avatar_upload_guide_today_show_" + userSex, 1);
    }

}
