/*
 * Lists the event names used when reporting live room metrics: stream buffering, channel join and
 * leave times and results, published stream state, other users joining or leaving, gift effect
 * receipt and display, room and guard exposure, first frame time, invite errors and viewing time.
 * Each value is a lowercase snake_case string that does not always match its constant's name, so
 * any search for a reported event must use the value.
 */
package com.minoto.liveroom.common;

/**
 * Names and values diverge in several places: REPORT_EVENT_GUARD_SHOW holds guard_room_exposed,
 * REPORT_EVENT_AGORA_EVENT_ON_YY_AUTH_RESULT holds yy_auth_result, and REPORT_EVENT_ROOM_STAY
 * holds user_viewing_time. Changing a value renames the event wherever the constant is used, while
 * renaming a constant leaves the reported string unchanged.
 */
public class LiveRoomReportConstants {

    /**
     * 视频拉流，缓冲结束事件
     */
    public static final String REPORT_EVENT_STREAM_CLIENT_BUFF_END = "stream_client_buff_end";

    /**
     * agora加入频道耗时
     */
    public static final String REPORT_EVENT_AGORA_JOIN_CHANNEL = "agora_join_channel";

    /**
     * agora首次推流耗时
     */
    public static final String REPORT_EVENT_AGORA_EVENT_ON_STREAM_PUBLISHED = "agora_event_on_stream_published";

    /**
     * agora 推流状态
     */
    public static final String REPORT_EVENT_AGORA_EVENT_ON_STREAM_STATECHANGED = "agora_event_on_stream_statechanged";

    /**
     * agora加入频道结果
     */
    public static final String REPORT_EVENT_AGORA_EVENT_DID_JOIN_CHANNEL = "agora_event_did_join_channel";

    /**
     * agora离开频道耗时
     */
    public static final String REPORT_EVENT_AGORA_LEAVE_CHANNEL = "agora_leave_channel";

    /**
     * agora离开频道结果
     */
    public static final String REPORT_EVENT_AGORA_EVENT_DID_LEAVE_CHANNEL = "agora_event_did_leave_channel";

    /**
     * agora其他用户加入频道
     */
    public static final String REPORT_EVENT_AGORA_EVENT_USER_JOINED = "agora_event_user_joined";

    /**
     * agora其他用户离开频道
     */
    public static final String REPORT_EVENT_AGORA_EVENT_USER_OFFLINE = "agora_event_user_offline";

    /**
     * yy 鉴权结果
     */
    public static final String REPORT_EVENT_AGORA_EVENT_ON_YY_AUTH_RESULT = "yy_auth_result";

    /**
     * 礼物特效接收
     */
    public static final String REPORT_EVENT_GIFTEFFECTS_RECEIVE = "gifteffects_receive";

    /**
     * 礼物特效显示
     */
    public static final String REPORT_EVENT_GIFTEFFECTS_SHOW = "gifteffects_show";

    /**
     * 礼物特效显示失败
     */
    public static final String REPORT_EVENT_GIFTEFFECTS_SHOWFAIL = "gifteffects_showfail";

    /**
     * 相亲房展示
     */
    public static final String REPORT_EVENT_DATE_ROOM_SHOW = "date_room_show";

    /**
     * 相亲房进入
     */
    public static final String REPORT_EVENT_DATE_ROOM_CLICK = "date_room_click";

    /**
     * 收礼守护房展示
     */
    public static final String REPORT_EVENT_GUARD_SHOW = "guard_room_exposed";

    /**
     * 收礼守护语展示
     */
    public static final String REPORT_EVENT_GUARD_WORD_SHOW = "guard_word_exposed";

    /**
     * 推流首帧耗时
     */
    public static final String REPORT_EVENT_FIRST_FRAME_LOAD_TIME = "first_frame_load_time";

    /**
     * UV点击主播连麦按钮，后台返回非正常结果
     */
    public static final String REPORT_EVENT_GUEST_ACCEPT_INVITE_ERROR = "guest_accept_invite_error";

    /**
     * 全局邀请结果
     */
    public static final String REPORT_EVENT_GLOBAL_INVITE_RESULT = "global_invite_result";

    /**
     * 用户观看直播间时长
     */
    public static final String REPORT_EVENT_ROOM_STAY = "user_viewing_time";
}
