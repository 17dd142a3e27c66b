/*
 * Event name strings used for analytics reports, covering tab clicks, page views, the sign-in
 * dialogs for gender, nickname and avatar, share dialog clicks, phone binding and update dialog
 * results. The string values are the names that get reported, so changing one changes the recorded
 * event name while the Java constant name stays the same. The Java constant names and their values
 * do not always match, for example SIGNIN_SUCCESS maps to "signin_success" but
 * MODIFY_NICKNAME_SIGNIN maps to "modify_nickname_signin".
 */
package com.minoto.qlove.app.love.constants;

public class ApploveReportEvent {

    //tab点击埋点
    public static final String EVENT_TABBAR_CLICK  = "tabbar_click";
    //详情页曝光
    public static final String EVENT_VIEW_PAGE     = "view_page";
    //签到成功
    public static final String SIGNIN_SUCCESS      = "signin_success";
    //第一个弹窗 yes 点击
    public static final String FIRST_WINDOW_YES_CLICK = "first_window_yes_click";
    //第一个弹窗 no 点击
    public static final String FIRST_WINDOW_NO_CLICK  = "first_window_no_click";

    //性别选择器曝光
    public static final String GENDER_SELECT_EXPOSURE  = "gender_select_exposure";
    //性别选择器 yes 点击
    public static final String GENDER_YES_SIGNIN_CLICK = "gender_yes_signin_click";
    //性别选择器 女生 点击
    public static final String GENDER_FEMALE_SIGNIN_CLICK = "gender_female_signin_click";
    //性别选择器 男生 点击
    public static final String GENDER_MALE_SIGNIN_CLICK = "gender_male_signin_click";

    //设置昵称
    public static final String MODIFY_NICKNAME_SIGNIN = "modify_nickname_signin";
    //换昵称点击
    public static final String CHANGE_NICKNAME_SIGNIN_CLICK = "change_nickname_signin_click";

    //第一个弹窗曝光
    public static final String FIRST_WINDOW_EXPOSURE = "first_window_exposure";

    //上传头像弹窗曝光
    public static final String PROFILE_UPLOAD_SIGNIN_EXPOSURE = "profile_upload_signin_exposure";
    //上传头像
    public static final String PROFILE_UPLOAD_SIGNIN_CLICK = "profile_upload_signin_click";
    //跳过上传头像
    public static final String PROFILE_UPLOAD_SKIP_CLICK = "profile_upload_skip_click";

    //分享弹窗曝光埋点
    public static final String SHARE_WINDOW_EXPOSURE = "share_window_exposure";
    //分享弹窗朋友圈按钮
    public static final String WECHAT_MOMENTS_SHARE_CLICK = "wechat_moments_share_click";
    //分享弹窗微信按钮
    public static final String WECHAT_FRIEND_SHARE_CLICK = "wechat_friend_share_click";

    /**
     * Event name for an app start-up.
     */
    public static final String APP_LOVE_START_UP = "app_love_start_up";
    /**
     * Event name for a launch by a new user.
     */
    public static final String APP_LOVE_NEW_USER_LAUNCH = "app_love_new_user_launch";
    //绑定手机
    public static final String BIND_PHONE_SUCCESS = "bind_phone_success";

    /**
     * app升级上报事件
     */
    public static final String REPORT_EVENT_APP_UPDATE = "update_dialog_result";
}
