/*
 * Gathers live room constants: preference and bundle keys, a stream background image address, and
 * integer codes for where a room visit came from, whether an invited user is free or paying, and
 * which invite list is shown.
 */
package com.minoto.liveroom.common;

/**
 * 直播间使用的常量
 */
public class LiveRoomConstants {

    public static final String KEY_ROOM_INFO = "KEY_ROOM_INFO";

    //SharedPreferences的key，保存所有的礼物
    public static final String SP_ALL_GIFT = "SP_ALL_GIFT";

    public static final String SP_KEY_ROOM_SHOW_AVATAR_GUIDE = "SP_KEY_ROOM_SHOW_AVATAR_GUIDE";

    public static final String SP_KEY_LVIE_ROOM_STAY_SHOW_INIT = "SP_KEY_LVIE_ROOM_STAY_SHOW_INIT";

    //标题动画的sp, 用于保存已展示过的标题
    public static final String SP_LIVE_ROOM_OPEN_ROOM_TITLE = "SP_LIVE_ROOM_OPEN_ROOM_TITLE";

    public static final String AGORA_STREAM_BG_URL = "http://img.example/xiangqing_agora_stream_bg1.png";

    public static final String KEY_LIVE_ROOM_FROM = "live_room_from";

    public static final int LIVE_ROOM_FROM_OPEN_LIVE = -1;

    /**
     * INVITE_USER_FREE 免费用户  INVITE_USER_PAY 付费用户
     */
    public static final int INVITE_USER_FREE = 0;
    public static final int INVITE_USER_PAY = 1;

    /**
     * List codes run from 1 to 5 with no 0, while the user kinds above use 0 and 1, so the two
     * sets overlap at 1 and must be read under their own keys.
     */
    public static final int INVITE_LIST_APPLY = 1;//申请列表
    public static final int INVITE_LIST_ONLINE = 2;//在线
    public static final int INVITE_LIST_SINGLE_LIST = 3;//单身列表
    public static final int INVITE_LIST_CALLED = 4;//打过招呼的列表
    public static final int INVITE_LIST_FRIENDS = 5;//好友列表

    /**
     * The values of these three keys equal their lowercase field names.
     */
    public static final String invite_list_type_key = "invite_list_type_key";

    public static final String invite_list_from_male = "invite_list_from_male";
    public static final String invite_list_subtype_sex_key = "invite_list_subtype_sex_key";


}
