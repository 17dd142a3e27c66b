package com.minoto.biz.personal.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 个人模块事件总线tag
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PersonalTags {

    /** 头像更新 */
    String ACCOUNT_AVATAR_UPDATE = "ACCOUNT_AVATAR_UPDATE";

    /** 钱包帐户/余额更新 */
    String WALLET_ACCOUNT_UPDATE = "WALLET_ACCOUNT_UPDATE";

    /** 实名认证更新 */
    String ACCOUNT_CERTIFY = "ACCOUNT_CERTIFY";

    /** 是否显示个人信息TIPS */
    String SHOW_PERSONAL_INFO_TIPS = "SHOW_PERSONAL_INFO_TIPS";

    /** 照片墙更新 */
    String ACCOUNT_PHOTO_UPDATE = "ACCOUNT_PHOTO_UPDATE";

    /** 未读msg数量 */
    String IM_UNREAD_NOTIFY = "IM_UNREAD_NOTIFY";

    /** 体验卡使用情况 */
    String FREE_CARD_USED = "FREE_CARD_USED";

    /** 唤起意见反馈 */
    String TRIGGER_FEED_BACK = "TRIGGER_FEED_BACK";

    /** 用户角色更新 */
    String USER_ROLE_UPDATE = "USER_ROLE_UPDATED";
}
