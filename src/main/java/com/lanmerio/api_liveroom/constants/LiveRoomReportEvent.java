/*
 * Reported event names for the live room, each a public static final String. As compile-time
 * constants, the values are copied into every class that uses them, so changing one means
 * rebuilding those classes. Most values are the constant name in lower case, but several differ.
 * Many come as _show/_click pairs that share a prefix: one for a control being displayed and one
 * for it being tapped.
 */
package com.lanmerio.api_liveroom.constants;

public class LiveRoomReportEvent {
    /**
     * The value is the lower-case constant name, uppc spelling included; renaming the constant
     * leaves this string as it is.
     */
    public final static String VIDEO_UPPCENTRY_CLICK = "video_uppcentry_click";  //视频上麦入口点击
    public final static String ROOM_OUTBUTTON_CLICK = "room_outbutton_click";   //公聊区退出按钮点击
    public final static String ROOM_OUTBUTTON_SHOW = "room_outbutton_show";  //公聊区退出按钮展示
    public final static String ROSEGIFT_GIVE_SUCCESS = "rosegift_give_success"; //玫瑰赠送成功事件
    public final static String SCREEN_USERDATA_CLICK = "screen_userdata_click"; //查看对方资料页-按钮点击事件
    public final static String SCREEN_USERDATA_SHOW = "screen_userdata_show";  //查看对方资料页-显示事件
    public final static String DATA_ENTRY_CLICK = "data_entry_click";  //资料入口点击事件
    public final static String DATA_ENTRY_SHOW = "data_entry_show";   //查看自己资料页-显示事件
    /**
     * This pair and LOVE_SQUARE_SHOW/LOVE_SQUARE_CLICK further down cover the same entry with
     * different strings, lovesquare_ versus love_square_, so the two are not interchangeable.
     */
    public final static String LOVESQUARE_ENTRY_CLICK = "lovesquare_entry_click";  //爱情广场入口点击
    public final static String LOVESQUARE_ENTRY_SHOW = "lovesquare_entry_show";  //爱情广场入口显示
    public final static String SHARE_ENTRY_CLICK = "share_entry_click";  //分享入口点击数
    public final static String SHARE_ENTRY_SHOW = "share_entry_show";  //分享入口显示
    public final static String HELP_ENTRY_CLICK = "help_entry_click";  //帮助入口点击
    public final static String FRIEND_BUTTON_CLICK = "friend_button_click";  //聊天区添加好友按钮事件点击
    public final static String FRIEND_BUTTON_SHOW = "friend_button_show";  //添加好友按钮显示
    public final static String SPEAK_ENTRY_CLICK = "speak_entry_click";    //公聊入口点击
    public final static String SPEAK_ENTRY_SHOW = "speak_entry_show";    //公聊入口显示
    public final static String SINGLEGROUP_ENTRY_CLICK = "singlegroup_entry_click";    //连线组入口点击
    public final static String SINGLEGROUP_ENTRY_SHOW = "singlegroup_entry_show";    //连线组入口展示
    public final static String ROSEGIFT_ENTRY_CLICK = "rosegift_entry_click";    //赠送玫瑰弹窗入口
    public final static String ROSEGIFT_ENTRY_SHOW = "rosegift_entry_show";    //赠送玫瑰弹窗展示
    public final static String JOIN_BUTTON_CLICK = "join_button_click";    //加入按钮点击
    public final static String JOIN_BUTTON_SHOW = "join_button_show";    //加入按钮展示
    /**
     * Opens the roominvite_ group; its accept and refuse clicks are different strings from the
     * guests_ ones below, even though their descriptions match.
     */
    public final static String ROOMINVITE_POPUP_SHOW = "roominvite_popup_show";    //邀请加入弹出事件
    public final static String ROOMINVITE_REFUSE_CLICK = "roominvite_refuse_click";    //拒绝按钮点击
    public final static String ROOMINVITE_ACCEPT_CLICK = "roominvite_accept_click";    //接受并上麦按钮点击
    /**
     * Unlike the _show/_click names, this and START_ROOM_SUCCESS mark an outcome rather than a
     * control.
     */
    public final static String USER_SPEAK_SUCCESS = "user_speak_success";    //上麦用户说话事件
    public final static String GUESTS_WINDOW_SHOW = "guests_window_show";   //连麦邀请弹窗展示
    public final static String GUESTS_ACCEPT_CLICK = "guests_accept_click";   //接受并上麦按钮点击
    public final static String GUESTS_REFUSE_CLICK = "guests_refuse_click";   //拒绝按钮点击
    /**
     * Not a tap: this is the guest window refusing by countdown expiry, kept apart from
     * GUESTS_REFUSE_CLICK so timeouts and manual refusals stay distinct.
     */
    public final static String GUESTS_REFUSE_TIMEOUT = "guests_refuse_timeout";   //拒绝上麦倒计时超时
    public final static String START_PAGE_SHOW = "start_page_show";   //启动页显示
    public final static String STARTPAGE_START_CLICK = "startpage_start_click";   //启动页开始点击
    public final static String START_ROOM_SUCCESS = "start_room_success";   //成功进入直播间
    public final static String AUTO_APPLY_CLICK = "auto_apply_click";   //一键连线点击
    public final static String ONLINE_LIST_SHOW = "online_list_show";   //在麦用户列表展示
    public final static String CLOSE_CANCEL_CLICK = "close_cancel_click";  //关闭页-继续主播按钮点击
    public final static String CLOSE_CONFIRM_CLICK = "close_confirm_click";  //关闭页-结束直播按钮点击
    public final static String CLOSE_ROOM_CLICK = "close_room_click";  //点击关闭按钮事件
    public final static String CLOSE_PAGE_SHOW = "close_page_show";  //关闭页展示
    public final static String INVITE_WINDOW_SHOW = "invite_window_show";  //邀请公聊展示
    public final static String FRIENDLIST_INVITE_CLICK = "friendlist_invite_click";  //邀请窗口-邀请按钮点击
    /**
     * The value lovelist_click drops the underscore found in the constant name, so a search for
     * love_list_click will not find it.
     */
    public final static String LOVE_LIST_CLICK = "lovelist_click";  //关注列表点击
    public final static String OUTGROUP_POPUP_SHOW = "outgroup_popup_show";  //使用退出群成功
    public final static String OUTGROUP_CANCEL_CLICK = "outgroup_cancel_click";  //使用退出群点击-取消
    public final static String OUTGROUP_CONFIRM_CLICK = "outgroup_confirm_click";  //使用退出群点击-确认退出
    public final static String VIDEO_INVITE_CLICK = "video_invite_click";  //视频连麦-邀请按钮点击
    public final static String UPPMIKE_LIST_SHOW = "uppmike_list_show";  //上麦列表列表展示
    public final static String UPPMIKE_INVITE_CLICK = "uppmike_invite_click";  //上麦邀请按钮
    /**
     * The value on_free_show shares no prefix with the constant name, unlike APPLY_ENTRY_SHOW and
     * APPLY_ENTRY_CLICK just below.
     */
    public final static String APPLY_ENTRY_FREE_SHOW = "on_free_show";  //上麦免费展示
    public final static String APPLY_ENTRY_FREE_CLICK = "on_free_click";  //上麦免费点击
    public final static String APPLY_ENTRY_CLICK = "apply_entry_click";  //上麦入口点击
    public final static String APPLY_ENTRY_SHOW = "apply_entry_show";  //上麦入口展示
    public final static String SINGLE_APPLY_CLICK = "single_apply_click";  //点击一对一连线按钮
    public final static String ONLINE_APPLY_CLICK = "online_apply_click";  //在线一对一连线按钮点击
    public final static String SINGLE_LIST_SHOW = "single_list_show";  //用户管理列表展示
    public final static String QUICK_AGREE_SHOW = "quick_agree_show";  //快速同意窗口展示
    public final static String QUICK_AGREE_CLICK = "quick_agree_click";  //快速同意窗口点击
    public final static String GIFT_RECHARGE_SHOW = "gift_recharge_show";  //礼物赠送区-余额不足-去充值展示
    public final static String GIFT_RECHARGE_CLICK = "gift_recharge_click";  //礼物赠送区-余额不足-去充值点击
    /**
     * These three values use window_ and experience_window_ instead of a free_card prefix; any
     * code matching on the string must use these exact forms.
     */
    public final static String FREE_CARD_USE_CLICK = "window_use_click";  //体验卡弹窗-使用按钮点击
    public final static String FREE_CARD_CLOSE_CLICK = "window_close_click";  //体验卡弹窗-不需要按钮点击
    public final static String FREE_CARD_SHOW = "experience_window_show";  //体验卡弹窗-时长效果-弹窗展示
    public final static String LOVE_SQUARE_SHOW = "love_square_show";  //爱情广场入口展示
    public final static String LOVE_SQUARE_CLICK = "love_square_click";  //爱情广场入口点击
    public final static String DAILYTASK_FINISH = "dailytask_finish";  //新手任务-每日任务1-直接完成
    /**
     * The value omits the task_ prefix that TASK_NEWTASK_FIRST_FINISH keeps, so the two new-task
     * events do not share a prefix.
     */
    public final static String TASK_NEWTASK_SECOND_FINISH = "newtask_second_finish";  //新手任务-10分钟-完成
    public final static String TASK_NEWTASK_FIRST_FINISH = "task_newtask_first_finish";  //新手任务-新用户任务1-直接完成
    /**
     * These three share the task_countdown_one_ prefix, one per action in the same countdown
     * stage.
     */
    public final static String TASK_COUNTDOWN_ONE_RECHARGE_CLICK = "task_countdown_one_recharge_click";  //新手任务-30s-立即充值点击
    public final static String TASK_COUNTDOWN_ONE_OFF_CLICK = "task_countdown_one_off_click";  //新手任务-30s-退出直播间点击
    public final static String TASK_COUNTDOWN_ONE_SHOW = "task_countdown_one_show";  //新手任务-30s-计时时展示
    public final static String CLOSE_WINDOW_SHOW = "close_window_show";  //当日任务完成-关闭弹窗展示
    public final static String BIGGIFT_BOX_CLICK = "biggift_box_click";  //主播收礼红包-宝箱礼物点击
    public final static String BIGGIFT_BOX_SHOW = "biggift_box_show";  //主播收宝箱礼物红包图标展示
    public final static String SMALLGIFT_BOX_CLICK = "smallgift_box_click";  //弹幕礼物红包点击
    public final static String SMALLGIFT_BOX_SHOW = "smallgift_box_show";  //弹幕礼物红包显示
    public final static String GIFT_HALFWINDOW_SHOW = "gift_halfwindow_show";  //宝箱礼物半屏弹窗展示
    public final static String GIFT_HALFWINDOWCARD_CLICK = "gift_halfwindowcard_click";  //半屏弹窗-余额充值入口点击
    public final static String GIFT_CARD_SHOW = "gift_card_show";  //宝箱礼物卡片弹窗展示
    /**
     * dlog is spelled this way in both the name and the value; this trio ends in reject and accept
     * rather than _click.
     */
    public final static String GIFT_FRIEND_DLOG_SHOW = "gift_friend_dlog_show";  //加好友弹窗-展示
    public final static String GIFT_FRIEND_DLOG_REJECT = "gift_friend_dlog_reject";  //加好友弹窗-否
    public final static String GIFT_FRIEND_DLOG_ACCEPT = "gift_friend_dlog_accept";  //加好友弹窗-是
    public final static String APPLY_CANCEL_CLICK = "apply_cancel_click";  //房间内申请关闭点击
    public final static String APPLY_CONFIRM_CLICK = "apply_confirm_click";  //房间内申请确定点击
    /**
     * Follows the cancel/confirm/notips pattern of the rosegift trio below; its value is the
     * lower-case constant name.
     */
    public final static String APPLY_NOTIPS_CLICK = "apply_notips_click";
    public final static String ROSEGIFT_CANCEL_CLICK = "rosegift_cancel_click";  //赠送玫瑰弹窗-取消按钮点击
    public final static String ROSEGIFT_CONFIRM_CLICK = "rosegift_confirm_click";  //赠送玫瑰弹窗-立即赠送按钮点击
    public final static String ROSEGIFT_NOTIPS_CLICK = "rosegift_notips_click";  //赠送玫瑰弹窗-暂不上麦按钮点击
    public final static String LOVE_CARD_SHOW = "love_card_show";  //关注后卡片展示
    public final static String LOVE_CARD_CLICK = "love_card_click";  //关注成功卡片点击事件
    /**
     * This and LOVE_CARD_SUCCESS carry no description; their values are the lower-case constant
     * names.
     */
    public final static String LOVE_ROOM_SHOW = "love_room_show";
    public final static String LOVE_CARD_SUCCESS = "love_card_success";
    public final static String APPLY_AGREE_CLICK = "apply_agree_click";  //房间内申请同意点击
    public final static String VIDEOAPPLY_LOVE_CLICK = "videoapply_love_click";  //视频申请关注点击
    public final static String APPLY_LOVE_SUCCESS = "apply_love_success";  //视频直播关注成功
    public final static String APPLY_LIST_SHOW = "apply_list_show";  //单麦申请列表展示
    public final static String FRIEND_LIST_SHOW = "friend_list_show";  //好友列表展示
    /**
     * Differs from APPLY_LIST_SHOW above only in popup versus list.
     */
    public final static String APPLY_POPUP_SHOW = "apply_popup_show";  //房间申请弹窗展示
}
