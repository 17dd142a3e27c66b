/*
 * Lists the path strings that identify activities, fragments and command components for routing.
 * The first segment of each path groups it by module: qlove_base, qlove_liveroom, qlove_msg,
 * qlove_personal or qlove_wallet, with app_love for the home page. Paths starting with /qlove/cmd/
 * name commands rather than pages. Nothing checks these strings against their targets, so a
 * changed value must be changed wherever the same path text is used.
 */
package com.minoto.biz.base.constants;

/**
 * Only static final String constants live here, so their values are inlined at compile time into
 * the code that reads them. Code compiled against an old value keeps that value until it is
 * rebuilt.
 */
public class RoutePath {

    // app层WEB_ACTIVITY
    public final static String PAGE_WEB_ACTIVITY = "/qlove_base/page/web_activity";
    // app层WEB_FRAGMENT
    public final static String PAGE_WEB_FRAGMENT = "/qlove_base/page/web_fragment";
    // app层COMMON_ACTIVITY
    public final static String PAGE_COMMON_ACTIVITY = "/qlove_base/page/common_activity";

    // app 通用浏览器
    public final static String PAGE_BROWSER = "/qlove_base/page/browser_activity";

    /**
     * Shares the /qlove_base/page/ prefix with the web, common and browser pages above, which
     * places it in the base module's group.
     */
    public final static String PAGE_ROUTE_ACTIVITY = "/qlove_base/page/route_activity";

    /****************************************** app **************************************************************/

    // app层主页面
    public final static String PAGE_HOME_ACTIVITY = "/app_love/page/homeactivity";

    /****************************************** live **************************************************************/

    public final static String PAGE_ALIPAY_CERTIFY_ACTIVITY = "/qlove_liveroom/page/alipaycertifyactivity"; // 支付宝认证
    public final static String PAGE_CONTACT_US = "/qlove_liveroom/page/contactus"; // 联系我们
    public final static String PAGE_USER_FEEDBACK_ACTIVITY = "/qlove_liveroom/page/userfeecbackactivity"; // 提交意见反馈
    /**
     * The anchor, plain and open live paths differ only in the word before liveactivity, so each
     * must be copied exactly to reach the intended page.
     */
    public final static String PAGE_ANCHOR_LIVE_ACTIVITY = "/qlove_liveroom/page/anchorliveactivity"; //AnchorLiveActivity
    public final static String PAGE_LIVE_ACTIVITY = "/qlove_liveroom/page/liveactivity"; //LiveActivity
    public final static String PAGE_OPEN_LIVE_ACTIVITY = "/qlove_liveroom/page/openliveactivity"; //OpenLiveActivity

    /****************************************** im **************************************************************/

    // IM主页面
    public final static String PAGE_MY_MESSAGE_ACTIVITY = "/qlove_msg/page/mymessage/activity";
    // 互动消息页面：访客、我喜欢的、喜欢我的
    public final static String PAGE_MESSAGE_VISITOR_FRAGMENT = "/qlove_msg/page/visitor_fragment";
    /**
     * The visitor, my-like and like-me fragments are separate routes under /qlove_msg/page/, one
     * for each interaction list.
     */
    public final static String PAGE_MESSAGE_MY_LIKE_FRAGMENT = "/qlove_msg/page/my_like_fragment";
    public final static String PAGE_MESSAGE_LIKE_ME_FRAGMENT = "/qlove_msg/page/like_me_fragment";
    // 系统消息主页面
    public final static String PAGE_MESSAGE_SYSTEM_FRAGMENT = "/qlove_msg/page/system_fragment";
    // 会话列表 Fragment
    public final static String PAGE_MESSAGE_CHAT_LIST_FRAGMENT = "/qlove_msg/page/chat_list_fragment";
    // IM 聊天
    public final static String PAGE_CHAT_ACTIVITY = "/qlove_msg/page/chat/ctivity";
    // IM 聊天的 我的好友
    public final static String PAGE_CHAT_MY_FRIENDS_FRAGMENT = "/qlove_msg/page/chat/my_friends";

    // CMD 绑定手机号
    public static final String CMD_BINGING_PHONE_NUMBER = "/qlove/cmd/binging_phone_number";

    // CMD 头像选择器弹窗组件
    public static final String CMD_SHOW_AVATAR_SELECTOR_POPUP = "/qlove/cmd/show_avatar_selector_popup";


    // CMD 钱包充值组件
    public static final String CMD_WALLET_RECHARGE_DIALOG = "/qlove/cmd/wallet_recharge_dialog";

    /******************************************个人中心********************************************/

    // 个人中心主页
    public static final String PAGE_PERSONAL_CENTER_ACTIVITY = "/qlove_personal/page/personal_center_activity";

    // 搜索页面
    public static final String PAGE_PERSONAL_SEARCH_ACTIVITY = "/qlove_personal/page/search_activity";

    // 个人资料页面
    public static final String PAGE_PERSONAL_HOMEPAGE_ACTIVITY = "/qlove_personal/page/personal_homepage_activity";

    // 设置Fragment
    public static final String PAGE_PERSONAL_SETTING_FRAGMENT = "/qlove_personal/page/personal_setting_fragment";

    // 个人中心设置页面
    public static final String PAGE_PERSONAL_SETTING_ACTIVITY = "/qlove_personal/page/personal_setting_activity";

    // 注销Fragment
    public static final String PAGE_PERSONAL_UNREGISTER_FRAGMENT = "/qlove_personal/page/unregister_fragment";

    // 守护页面
    public static final String PAGE_PERSONAL_GUARDIAN_ACTIVITY = "/qlove_personal/page/personal_guardian_activity";

    // 守护佩戴页面
    public static final String PAGE_PERSONAL_GUARD_WEAR_ACTIVITY = "/qlove_personal/page/personal_guard_wear_activity";
    // 守护佩戴切换页面
    public static final String PAGE_PERSONAL_GUARD_WEAR_SWITCH_ACTIVITY = "/qlove_personal/page/personal_guard_wear_switch_activity";


    /** 钱包 */
    // 钱包Activity
    public static final String PAGE_WALLET_ACTIVITY = "/qlove_wallet/page/wallet_activity";

}
