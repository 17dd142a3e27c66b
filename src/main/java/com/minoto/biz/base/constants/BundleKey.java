/*
 * Holds shared string constants used as argument keys for pages and dialogs. The constants carry
 * no type information, so the code that writes a key and the code that reads it must agree on the
 * type of value stored under it.
 */
package com.minoto.biz.base.constants;

public class BundleKey {

    public static final String BUNDLE_KEY_QID = "qid";
    public static final String BUNDLE_KEY_FROM = "bundle_key_from";
    public static final String BUNDLE_KEY_WEB_VIEW_URL = "web_view_url";
    public static final String BUNDLE_KEY_HAS_TITLE_BAR = "has_title_bar";
    public static final String BUNDLE_KEY_APPLY_DATING = "applyDating";
    public static final String BUNDLE_KEY_FROM_SPLASH = "bundle_key_from_splash";
    public static final String BUNDLE_KEY_WEAR_STATE = "bundle_key_wear_state";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_MESSAGE_CHAT_PARAMS = "message_chat_params";
    public static final String BUNDLE_KEY_QLOVE_FRAGMENT_PATH = "qlove_fragment_path";
    public static final String BUNDLE_KEY_QLOVE_FRAGMENT_BUNDLE = "qlove_fragment_bundle";
    public static final String BUNDLE_KEY_QLOVE_CAN_BACK_FINISH= "qlove_can_back_finish";
    public static final String BUNDLE_KEY_INDEX= "qlove_index";
    public static final String BUNDLE_KEY_TAB = "qlove_tab";

    /**
     * Unlike most keys here, the value is the constant's own name in upper case. Key texts must
     * stay distinct, because two constants with equal text would address the same stored value.
     */
    public static final String BUNDLE_KEY_HAS_PRELOAD = "BUNDLE_KEY_HAS_PRELOAD";

    public static final String BUNDLE_KEY_DIALOG_TYPE = "bundle_key_dialog_type";
    public static final String BUNDLE_KEY_DIALOG_CONTAINER_ID = "bundle_key_dialog_container_id";
    public static final String BUNDLE_KEY_DIALOG_EXTRA_INFO = "bundle_key_dialog_extra_info";

    // dialog  param
    public static final String BUNDLE_KEY_DISMISS_TOUCH_OUTSIDE = "dismissTouchOutSide";
    public static final String BUNDLE_KEY_PAGE_CAN_DRAG = "canDrag";
    public static final String BUNDLE_KEY_HAS_SHADOW_BG = "hasShadowBg";
    /**
     * The stored key text "screen" does not resemble the constant's name, so search by the value
     * when tracing where this argument is read.
     */
    public static final String BUNDLE_KEY_PAGE_HEIGHT_PERCENT = "screen";
    public static final String BUNDLE_KEY_SHOW_MSG_HEADER = "showMsgHeader";
}
