/*
 * Holds the event and page name strings for analytics reports, grouped by the screen or flow they
 * name. Each value is the exact string sent, so editing one changes what is reported. Several
 * values also appear as literals in PersonalReport: the entry clicks, init info show, home tab
 * show, homepage show and avatar guide show. Those methods do not read these constants, so a
 * change here has to be repeated there.
 */
package com.minoto.biz.personal.report;

public class PersonalReportConstants {

    /**
     * Same string as the literal in PersonalReport.reportInitInfoShow, which also attaches
     * original_infor_entry; passing this constant to the plain reportEvent sends the event without
     * that entry value.
     */
    public static final String REPORT_EVENT_INIT_INFO_SHOW = "personal_information_show";
    /**
     * The two gender choices report as separate event names, and neither constant carries a gender
     * value itself.
     */
    public static final String REPORT_EVENT_INIT_INFO_MALE_CLICK = "gender_male_click";
    public static final String REPORT_EVENT_INIT_INFO_FEMALE_CLICK = "gender_female_click";
    public static final String REPORT_EVENT_INIT_INFO_NICKNAME_CHANGE = "name_change";
    public static final String REPORT_EVENT_INIT_INFO_HEAD_UPLOAD_SHOW = "head_upload_show";
    public static final String REPORT_EVENT_INIT_INFO_HEAD_SKIP_CLICK = "head_skip_click";
    public static final String REPORT_EVENT_INIT_INFO_HEAD_COMPLETE_CLICK = "head_complete_click";
    public static final String REPORT_EVENT_INIT_INFO_HEAD_SUCCESS_SHOW = "head_success_show";
    public static final String REPORT_EVENT_INIT_INFO_AGE_PAGE_SHOW = "age_page_show";
    public static final String REPORT_EVENT_INIT_INFO_AGE_SKIP_CLICK = "age_skip_click";
    public static final String REPORT_EVENT_INIT_INFO_AGE_CONTINUE_CLICK = "age_continue_click";

    /**
     * The confirm dialog's outcomes go by value: QUIT_CONTINUE_CLICK sends the string ending in
     * _continue, and QUIT_CANCEL_CLICK sends the one ending in _quit.
     */
    public static final String REPORT_EVENT_INIT_INFO_CLOSE_CLICK = "personal_information_shut_click";
    public static final String REPORT_EVENT_INIT_INFO_QUIT_SHOW = "personal_information_window_double_confirm_show";
    public static final String REPORT_EVENT_INIT_INFO_QUIT_CONTINUE_CLICK = "personal_information_window_double_confirm_continue";
    public static final String REPORT_EVENT_INIT_INFO_QUIT_CANCEL_CLICK = "personal_information_window_double_confirm_quit";
    public static final String REPORT_EVENT_INIT_INFO_SUBMIT_CLICK = "personal_information_submit";

    /**
     * Same string as the literal in PersonalReport.reportHomeTabShow, which adds
     * recommend_page_type. Several home values share the recommend_page_ prefix, while the
     * matching page name, REPORT_PAGE_RECOMMEND, is just recommend.
     */
    public static final String REPORT_EVENT_HOME_SHOW = "recommend_page_show";
    public static final String REPORT_EVENT_HOME_SHAKE_SHAKE = "home_shake_shake";
    public static final String REPORT_EVENT_INIT_INFO_PERSONAL_TIPS_SHOW = "personal_tips_show";
    public static final String REPORT_EVENT_HOME_APPLY_ANCHOR_ENTRY_CLICK = "recommend_page_apply_matchmaker_click";
    public static final String REPORT_EVENT_HOME_BANNER_CLICK = "recommend_page_banner_click";
    public static final String REPORT_EVENT_HOME_GUEST_CLICK = "recommend_page_guest_click";
    public static final String REPORT_EVENT_HOME_PERSONAL_CENTER_ENTRY_CLICK = "recommend_page_personal_information_click";
    public static final String REPORT_EVENT_HOME_ROOM_CLICK = "recommend_page_room_click";
    public static final String REPORT_EVENT_HOME_TAB_CLICK = "recommend_page_click";
    public static final String REPORT_EVENT_HOME_GUEST_LIKE_CLICK = "recommend_page_like";
    public static final String REPORT_EVENT_USER_ITEM_CLICK = "mine_click";

    /**
     * These follow-ups reuse the name_change and personal_information_submit stems of
     * NICKNAME_CHANGE and SUBMIT_CLICK and differ from them only by suffix.
     */
    public static final String REPORT_EVENT_INIT_INFO_SOFT_KEYBOARD_SHOW = "name_change_keyboard";
    public static final String REPORT_EVENT_INIT_INFO_SUBMIT_SUCCESS = "personal_information_submit_success";

    /**
     * Same string as the literal in PersonalReport.reportHomepageShow, which adds
     * personal_page_entry. HOMEPAGE_ID_COPY uses the personal_information prefix and
     * PERSONAL_CENTER_ID_COPY uses personal_page, so they are different events despite their
     * similar names.
     */
    public static final String REPORT_EVENT_HOMEPAGE_SHOW = "personal_information_page_show";
    public static final String REPORT_EVENT_HOMEPAGE_ID_COPY = "personal_information_copy_id";
    public static final String REPORT_EVENT_HOMEPAGE_LIKE_CLICK = "personal_information_page_like_click";
    public static final String REPORT_EVENT_HOMEPAGE_CHAT_CLICK = "personal_information_page_chat_click";
    public static final String REPORT_EVENT_HOMEPAGE_IDENTIFICATION_CLICK = "identification_click";
    public static final String REPORT_EVENT_HOMEPAGE_PHOTO_CLICK = "personal_information_picture_click";
    public static final String REPORT_EVENT_HOMEPAGE_SINGLE_GROUP_CLICK = "single_group_click";
    public static final String REPORT_EVENT_HOMEPAGE_BALANCE_CLICK = "balance_click";
    public static final String REPORT_EVENT_HOMEPAGE_PROFIT_CLICK = "profit_click";
    public static final String REPORT_EVENT_HOMEPAGE_GENERAL_CLICK = "general_click";
    public static final String REPORT_EVENT_HOMEPAGE_SINGLE_GROUP_SHOW = "single_group_show";

    /**
     * REPORT_EVENT_QUEST_SHOW (quest_show) is a different value from
     * REPORT_EVENT_PERSONAL_MY_TASK_SHOW (quest_match_show), so the two cannot be swapped.
     */
    public static final String REPORT_EVENT_SEARCH_CLICK = "search_click";
    public static final String REPORT_EVENT_SEARCH_SUBMIT = "search_confirm";
    public static final String REPORT_EVENT_SEARCH_RESULT_CLICK = "search_result_click";
    public static final String REPORT_EVENT_BROADCAST_SHOW = "broadcast_show";
    public static final String REPORT_EVENT_BROADCAST_CLICK = "broadcast_click";
    public static final String REPORT_EVENT_QUEST_SHOW = "quest_show";
    public static final String REPORT_EVENT_QUEST_CLICK = "quest_click";
    public static final String REPORT_EVENT_COMPLETE_INFO = "complete_info";
    public static final String REPORT_EVENT_PROFILE_CLICK = "profile_click";
    public static final String REPORT_EVENT_IGNORE = "ignore";
    public static final String REPORT_EVENT_VIEW_PAGE = "view_page";
    public static final String REPORT_EVENT_BTN_CLICK = "btn_click";

    /**
     * These are page names, not event names, and they fit the page argument of
     * PersonalReport.reportEvent(page, event). REPORT_PAGE_MINE equals the mine literal that the
     * three entry-click methods set as their page.
     */
    public static final String REPORT_PAGE_RECOMMEND = "recommend";
    public static final String REPORT_PAGE_MINE = "mine";
    public static final String REPORT_PAGE_BLIND_DATE = "blind_date";

    /**
     * Same string as the literal in PersonalReport.reportAvatarUploadGuideShow, which adds
     * avatar_upload_entry. Events in this group start with guide_upload_avatar; the avatar chooser
     * group below uses upload_avatar without the guide prefix.
     */
    public static final String REPORT_EVENT_AVATAR_UPLOAD_GUIDE_SHOW = "guide_upload_avatar_window_show";
    public static final String REPORT_EVENT_AVATAR_UPLOAD_GUIDE_UPLOAD_CLICK = "guide_upload_avatar_click";
    public static final String REPORT_EVENT_AVATAR_UPLOAD_GUIDE_CLOSE = "guide_upload_avatar_window_close";
    public static final String REPORT_EVENT_AVATAR_UPLOAD_GUIDE_UPLOAD_SUCCESS = "guide_upload_avatar_success";

    /**
     * The avatar and photo chooser groups mirror each other, each with show, quit, take-photo,
     * album and success events that differ only in the avatar or photo word. Only the photo group
     * has an upload button click.
     */
    public static final String REPORT_EVENT_AVATAR_CHOOSE_CLOSE = "upload_avatar_window_quit";
    public static final String REPORT_EVENT_AVATAR_CHOOSE_SHOW = "upload_avatar_window_show";
    public static final String REPORT_EVENT_AVATAR_CHOOSE_CAMERA_CLICK = "upload_avatar_take_photo_click";
    public static final String REPORT_EVENT_AVATAR_CHOOSE_GALLERY_CLICK = "upload_avatar_album_click";
    public static final String REPORT_EVENT_AVATAR_UPLOAD_SUCCESS = "upload_avatar_success";

    public static final String REPORT_EVENT_PHOTO_CHOOSE_CLOSE = "upload_photo_window_quit";
    public static final String REPORT_EVENT_PHOTO_CHOOSE_SHOW = "upload_photo_window_show";
    public static final String REPORT_EVENT_PHOTO_CHOOSE_CAMERA_CLICK = "upload_photo_take_photo_click";
    public static final String REPORT_EVENT_PHOTO_CHOOSE_GALLERY_CLICK = "upload_photo_album_click";
    public static final String REPORT_EVENT_PHOTO_UPLOAD_BUTTON_CLICK = "upload_photo_click";
    public static final String REPORT_EVENT_PHOTO_UPLOAD_SUCCESS = "upload_photo_success";

    /**
     * Sign-out reports an exposure and a click, and the yes and no outcomes are separate event
     * names.
     */
    public static final String SIGNOUT_CLICK = "signout_click";
    public static final String SIGNOUT_EXPOSURE = "signout_exposure";
    public static final String SIGNOUT_NO_CLICK = "signout_no_click";
    public static final String SIGNOUT_YES_CLICK = "signout_yes_click";

    /**
     * Like the sign-out ones, these constant names lack the REPORT_EVENT_ prefix, but they are
     * used as event names all the same.
     */
    public static final String PROFILE_UPLOAD_PHOTO_CLICK = "profile_upload_photo_click";
    public static final String PROFILE_UPLOAD_CAMERA_CLICK = "profile_upload_camera_click";
    public static final String PROFILE_UPLOAD_NO_CLICK = "profile_upload_no_click";
    public static final String PROFILE_UPLOAD_WINDOW_EXPOSURE = "profile_upload_window_exposure";

    /**
     * The personal center values use the personal_page prefix. REPORT_EVENT_PHOTO_CLICK belongs
     * here by its value, personal_page_photo_click, even though its name omits PERSONAL_CENTER.
     */
    public static final String REPORT_EVENT_PERSONAL_CENTER_ID_COPY = "personal_page_copy_id";
    public static final String REPORT_EVENT_PERSONAL_CENTER_AVATAR_CLICK = "personal_page_avatar_click";
    public static final String REPORT_EVENT_PERSONAL_CENTER_WALLET_CLICK = "personal_page_money_account_click";
    public static final String REPORT_EVENT_PHOTO_CLICK = "personal_page_photo_click";

    public static final String REPORT_EVENT_PERSONAL_FEED_BACK_DIALOG_CLICK = "evaluate_window_click"; //	用户勾选评价服务的服务类型
    public static final String REPORT_EVENT_PERSONAL_FEED_BACK_DIALOG_CLOSE_CLICK = "evaluate_window_close_click"; //	用户点击关闭评价服务弹窗的关闭
    public static final String REPORT_EVENT_PERSONAL_FEED_BACK_DIALOG_SHOW = "evaluate_window_show"; //	评价服务弹窗曝光
    public static final String REPORT_EVENT_PERSONAL_FEED_BACK_SUCCESS = "evaluate_success"; //	用户成功提交评价

    /**
     * The guardian values mix several stems (guard_, guardme_, switch_rights_, meguard_), so
     * searching for one stem does not find the whole group.
     */
    public static final String REPORT_EVENT_USER_CENTER_GUARDIAN_TAB_CLICK = "guard_tab_entrance_click"; //	守护tab点击
    public static final String REPORT_EVENT_USER_GUARDIAN_WEAR_ABILITY_DIALOG_SHOW = "guard_rights_window_exposed"; //	守护-佩戴守护身份弹窗曝光
    public static final String REPORT_EVENT_USER_GUARDIAN_WEAR_ABILITY_DIALOG_CLICK_CANCEL = "guard_rights_window_no"; //	佩戴守护身份按钮点击-打开守护身份弹窗-否
    public static final String REPORT_EVENT_USER_GUARDIAN_WEAR_ABILITY_DIALOG_CLICK_YES = "guard_rights_window_yes"; //	佩戴守护身份按钮点击-打开守护身份弹窗-是
    public static final String REPORT_EVENT_USER_GUARDIAN_WEAR_ABILITY_CLICK = "guard_rights_button_click"; //	佩戴守护身份按钮点击-未佩戴(守护专属权益)
    public static final String REPORT_EVENT_USER_GUARDIAN_WEAR_ABILITY_SHOW = "guard_rights_page_exposed"; //	用户守护-守护特权页面曝光
    public static final String REPORT_EVENT_USER_GUARDIAN_RULE_CLICK = "guardme_rule_click"; //	用户守护-守护规则点击(守护专属特权)
    public static final String REPORT_EVENT_USER_GUARDIAN_CHANGE_WEAR_SHOW = "switch_rights_page_exposed"; //	用户守护-置换守护特权页面曝光
    public static final String REPORT_EVENT_USER_GUARDIAN_CHANGE_WEAR_CLICK = "switch_rights_page_click"; //	用户守护-权益置换按钮点击
    public static final String REPORT_EVENT_USER_GUARDIAN_CHANGE_WEAR_CLICK_YES = "switch_rights_page_yes"; //	用户守护-权益置换按钮点击-是
    public static final String REPORT_EVENT_USER_GUARDIAN_CHANGE_WEAR_CLICK_NO = "switch_rights_page_no"; //	用户守护-权益置换按钮点击-否
    public static final String REPORT_EVENT_USER_HOME_GUARDIAN_CLICK = "guard_page_entrance_click"; //	我的守护-主页点击
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_SHOW = "meguard_page_exposed"; //	我的守护-主页曝光
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_AVATAR_CLICK = "meguard_head_click"; //	我的守护-头像点击
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_HIDE_CLICK = "meguard_hide_click"; //	我的守护-隐身开关点击
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_WEAR_CLICK = "meguard_wearing_button_click"; //	我的守护-去佩戴点击
    /**
     * Its value ends in _switch_click, distinct from the _button_click value just above, although
     * both constant names refer to wearing.
     */
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_BOTTOM_WEAR_ABILITY_CLICK = "meguard_wearing_switch_click";
    public static final String REPORT_EVENT_USER_ME_GUARDIAN_BOTTOM_SHOW = "meguard_bottom_exposed"; //	我的守护-底部更换弹窗曝光

    /**
     * Card events share the personal_card prefix except the guardian entry, whose value is
     * guard_window_entrance_click.
     */
    public static final String REPORT_EVENT_USER_INFO_DIALOG_SHOW = "personal_card_show";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_GUARDIAN_CLICK = "guard_window_entrance_click";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_CHAT_CLICK = "personal_card_chat";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_AT_CLICK = "personal_card_send_message_click";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_GIFT_CLICK = "personal_card_send_gift";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_ADD_FRIEND_CLICK = "personal_card_add_friend";
    public static final String REPORT_EVENT_USER_INFO_DIALOG_HOMEPAGE_CLICK = "personal_card_personal_page_click";

    /**
     * These differ from HOME_APPLY_ANCHOR_ENTRY_CLICK, whose value is
     * recommend_page_apply_matchmaker_click.
     */
    public static final String REPORT_EVENT_MATCHMAKER_APPLICATION_SHOW = "matchmaker_application_show";
    public static final String REPORT_EVENT_MATCHMAKER_APPLICATION_CLICK = "matchmaker_application_click";

    /**
     * These three values equal the literals in reportMyLevelClick, reportMyTaskClick and
     * reportMyTeamClick. Those methods attach a user_type of 0 or 1 and the mine page, and sending
     * the constants through reportEvent drops both.
     */
    public static final String REPORT_EVENT_PERSONAL_MT_LEVEL_CLICK = "myclass_entry_click";
    public static final String REPORT_EVENT_PERSONAL_MT_TASK_CLICK = "mytask_entry_click";
    public static final String REPORT_EVENT_PERSONAL_MT_TEAM_CLICK = "myteam_entry_click";
    /**
     * The show events use short values (team_show, level_show, quest_match_show) that do not share
     * the stems of the entry clicks above.
     */
    public static final String REPORT_EVENT_PERSONAL_MY_TEAM_SHOW = "team_show";
    public static final String REPORT_EVENT_PERSONAL_MY_LEVELTASK_SHOW = "level_show";
    public static final String REPORT_EVENT_PERSONAL_MY_TASK_SHOW = "quest_match_show";

    /**
     * One show event and two click outcomes, enter and leave, each reported under its own name.
     */
    public static final String REPORT_EVENT_HOME_DETERRENT_POP_ENTER_CLICK = "home_deterrent_pop_enter_click";
    public static final String REPORT_EVENT_HOME_DETERRENT_POP_LEAVE_CLICK = "home_deterrent_pop_leave_click";
    public static final String REPORT_EVENT_HOME_DETERRENT_POP_SHOW = "home_deterrent_pop_show";
}
