package com.minoto.api.personal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values run from 1 to 8. LIVE_ROOM_STAY comes after OTHER, so OTHER is not the largest value.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InitInfoTriggerType {
    /**进入直播间发消息触发*/
    int LIVE_CHAT = 1;
    /**进入礼物浮层触发*/
    int LIVE_GIFT = 2;
    /**申请闺蜜触发*/
    int LIVE_APPLY = 3;
    /**个人中心-修改生日/所在地入口*/
    int PERSONAL_CENTER_ENTRY = 4;
    /**首页发消息/点喜欢 触发*/
    int LIKE_OR_CHAT = 5;
    /**首页停留逻辑触发*/
    int STAY = 6;
    /**其他*/
    int OTHER = 7;
    /**视频播放页 停留逻辑触发*/
    int LIVE_ROOM_STAY = 8;
}
