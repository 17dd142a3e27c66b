/*
 * Holds the key strings for locally stored values. They are grouped into login and user data,
 * player and startup timing, tips, third-party login, IM, personal centre and wallet. A stored
 * value is found only by its exact key text, so changing a value here leaves data written under
 * the old text unreached. Keys ending in an underscore are prefixes, so one such constant can
 * yield many stored keys once a suffix is appended.
 */
package com.minoto.biz.base.constants;

/**
 * Sp 常量
 */
public class SpConst {

    /**
     * The constant names contain QTT but the key texts use qlove; lookups go by the text, not the
     * name.
     */
    public static final String SP_KEY_QTT_USER_TELEPHONE = "key_qlove_user_telephone";
    public static final String SP_KEY_QTT_USER_INFO = "key_qlove_user_info";
    public static final String SP_KEY_QTT_USER_LOGIN_WAY = "key_qlove_user_login_way";

    public static final String SP_KEY_ENCRYPT = "key_qlove_encrypt";
    public static final String SP_KEY_DTU = "key_qlove_dtu";

    public static final String SP_KEY_HOME_DAILY_TASK_SAVE_INFO = "sp_key_home_daily_task_save_info"; // 首页签到保存

    public static final String SP_KEY_RECOMMEND_MATCHER_TIMESTAMP = "sp_key_recommend_matcher_timestamp"; // 首页推荐匹配时间戳

    /**
     * These three keys begin with key_key_, and that exact text is what gets stored, so reads must
     * use these constants rather than a retyped key.
     */
    public static final String SP_KEY_PLAYER_START_TIME = "key_key_player_start_time";
    public static final String SP_KEY_AGORA_START_TIME = "key_key_agora_start_time";
    public static final String SP_KEY_ANCHOR_START_TIME = "key_key_anchor_start_time";

    public static final String SP_KEY_APP_START_CONFIG = "key_qlove_app_start";
    public static final String SP_KEY_DETERRENT_SHOW_COUNT = "key_qlove_deterrent_show_count";

    /**
     * The upper-case keys do not follow the lower-case style, and the text of
     * SP_KEY_APPLY_NEED_TIPS is SP_KEY_APPLY_PAY rather than its own name, so search by value when
     * tracing stored data.
     */
    public static final String SP_KEY_QUICK_GIFT_NEED_TIPS = "SP_KEY_QUICK_GIFT_NEED_TIPS";
    public static final String SP_KEY_APPLY_NEED_TIPS = "SP_KEY_APPLY_PAY";
    public static final String SP_KEY_LIVE_ROOM_TIPS_TIME = "sp_key_live_room_tips_time";
    public static final String SP_KEY_LIVE_ROOM_CPC_TIPS_TIME = "sp_key_live_room_cpc_tips_time";
    /**
     * The trailing underscore marks this as a prefix to be joined with another value to form the
     * full key.
     */
    public static final String SP_KEY_FREE_CARD_GUIDE_POP = "key_liveroom_free_card_guide_pop_";


    //////////////THIRD 部分//////////
    // 三方登录
    public static final String SP_KEY_QXQ_USER_INFO = "key_qlove_qxq_user_info";
    public static final String SP_KEY_QXQ_USER_EXT_INFO = "key_qlove_qxq_user_ext_info";
    public static final String SP_KEY_QXQ_USER_HAS_REGISTERED = "key_qlove_qxq_user_has_registered";

    ///////////////IM BEGIN////////////
    public static final String SP_KEY_QLOVE_HOME_FREE_GUIDE = "key_love_home_free_guide_";
    /**
     * Like the key above, this is a prefix ending in an underscore; the two differ only by the
     * inserted card_ segment.
     */
    public static final String SP_KEY_QLOVE_HOME_FREE_CARD_GUIDE = "key_love_home_free_card_guide_";

    public static final String SP_KEY_QLOVE_CHAT_INVITE_ME_QUICK_REPLY = "key_love_chat_invite_me_quick_reply_";
    public static final String SP_KEY_QLOVE_CHAT_INVITE_FRIEND_WITH_GIFT = "key_love_chat_invite_friend_with_gift_";
    ///////////////IM END////////////

    ///////////////Personal BEGIN////////////
    public static final String SP_KEY_QLOVE_PERSONAL_INIT_INFO_TIPS_SHOW = "key_love_personal_init_info_tips_show_";
    public static final String SP_KEY_QLOVE_PERSONAL_INIT_INFO_TODAY_SHOW = "key_love_personal_init_info_today_show_";
    public static final String SP_KEY_QLOVE_PERSONAL_PERFECT_INFO_LAST_TIME_SHOW = "key_love_personal_perfect_info_last_time_show_";
    public static final String SP_KEY_QLOVE_PERSONAL_AVATAR_UPLOAD_GUIDE_TODAY_SHOW = "key_love_personal_avatar_upload_guide_today_show_";
    public static final String SP_KEY_QLOVE_PERSONAL_HAS_SHOW_SHAKE_A_SHAKE = "key_love_personal_has_show_shake_a_shake_";
    ///////////////Personal END////////////

    ///////////////Wallet BEGIN////////////
    // 钱包充值页最后一次选中项记录
    public static final String SP_KEY_WALLET_RECHARGE_LAST_SELECTED_PAYMETHOD = "key_qlove_wallet_recharge_last_selected_paymethod";
    // 钱包充值页最后一次充值成功项
    public static final String SP_KEY_WALLET_RECHARGE_LAST_SUCCESS_PAYMETHOD = "key_qlove_wallet_recharge_last_success_paymethod";
    // 钱包充值页首充礼券展示时间戳
    public static final String SP_KEY_WALLET_TOP_UP_FIRST_DISCOUNT_SHOW_TIMESTAMP = "sp_key_wallet_top_up_first_discount_show_timestamp";
    // 钱包充值页每日特惠展示时间戳
    public static final String SP_KEY_WALLET_TOP_UP_DAILY_DISCOUNT_SHOW_TIMESTAMP = "sp_key_wallet_top_up_daily_discount_show_timestamp";
    ///////////////Wallet END////////////
}
