/*
 * Holds the event and page name strings used when reporting. They are grouped into startup and
 * online time, banner show and click, general show and click tracking, and crash and diagnostic
 * events. Changing a value changes the name an event carries, while renaming a constant affects
 * only the Java references.
 */
package com.minoto.biz.base.constants;

/**
 * 上报常量
 */

public class ReportConstants {
    // 报备平台
    public static final String REPORT_EVENT_APP_SPLASH = "tech_app_splash"; //app启动的上报
    public static final String REPORT_EVENT_APP_REMAIN_TIME = "tech_app_remain_time"; //app在线时间

    public static final String REPORT_EVENT_BANNER_SHOW = "banner_show"; //banner曝光
    public static final String REPORT_EVENT_BANNER_CLICK = "banner_click"; //banner点击

    //埋点
    public static final String REPORT_EVENT_BUTTON_CLICK = "button_click";
    public static final String REPORT_EVENT_CARD_SHOW = "card_show";
    public static final String REPORT_EVENT_CARD_CLICK = "card_click";
    public static final String REPORT_EVENT_PUSH_AUTHORITY_SHOW = "push_authority_show";
    public static final String REPORT_EVENT_PUSH_AUTHORITY_CLICK = "push_authority_click";
    /**
     * These two values name pages rather than actions, unlike the event constants around them.
     */
    public static final String REPORT_PAGE_IM = "IM";
    public static final String REPORT_PAGE_DATE_ROOM = "date_room";

    //异常
    public static final String REPORT_EVENT_PLAYER_CRASH = "live_player_crash"; //播放器崩溃信息
    /**
     * The crash values share the live_ prefix, while the diagnostic values below share tech_, like
     * the startup events at the top.
     */
    public static final String REPORT_EVENT_ANCHOR_CRASH = "live_anchor_crash"; //主播端崩溃信息
    public static final String REPORT_EVENT_AGORA_CRASH = "live_agora_crash"; //声网崩溃信息
    public static final String REPORT_EVENT_ANR_STACKS = "live_anr_stacks"; //ANR信息
    public static final String REPORT_EVENT_TECH_USER_OFFLINE_AGORA = "tech_user_offline_agora"; //声网用户离开
    public static final String REPORT_EVENT_TECH_CHECK_ROOM_STATUS = "tech_check_room_status"; //检查房间状态
    public static final String REPORT_EVENT_TECH_QLOVE_EXCEPTION = "tech_qlove_exception"; //app 异常
    public static final String REPORT_EVENT_TECH_RTC_EVENT = "tech_rtc_event"; //声网rtc事件
    public static final String REPORT_EVENT_TECH_USER_JOINED_AGORA = "tech_user_joined_agora";//声网用户加入
    public static final String REPORT_EVENT_TECH_VIDEO_STREAM = "tech_video_stream"; //视频流相关信息
}
