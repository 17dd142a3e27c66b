/*
 * Declares public string constants for the live room and holds no state or methods, so each value
 * only matters where other code compares it with a received tag. Most values spell out their own
 * field name, which keeps them distinct from one another; the one exception and the two
 * ACTION-prefixed keys are noted where they appear.
 */
package com.minoto.liveroom.common;

public class BusUtilsLiveRoomTags {
    /**
     * Every value in this class is distinct, and a new tag must not reuse an existing string, or
     * two tags would become indistinguishable to whatever code compares them.
     */
    public final static String TAG_ADD_HISTORY_MESSAGE_LIST = "TAG_ADD_HISTORY_MESSAGE_LIST";
    public final static String TAG_SOFTINPUT_CHANGE_FROM_CHAT = "TAG_SOFTINPUT_CHANGE_FROM_CHAT";
    public final static String TAG_ROOM_ENTER_ROOM = "TAG_ROOM_ENTER_ROOM";
    public final static String TAG_ONLINE_INFO_UPDATE = "TAG_ONLINE_INFO_UPDATE";
    public final static String TAG_GIFT_DIALOG_STATUS = "TAG_GIFT_DIALOG_STATUS";
    public final static String TAG_JOIN_SINGLE_GROUP_SUCCESS = "TAG_JOIN_SINGLE_GROUP_SUCCESS";
    public final static String TAG_EXIT_SINGLE_GROUP_SUCCESS = "TAG_EXIT_SINGLE_GROUP_SUCCESS";
    public final static String TAG_ADD_MESSAGE = "TAG_ADD_MESSAGE";
    public final static String TAG_REMOVE_MESSAGE = "TAG_REMOVE_MESSAGE";

    public final static String TAG_ROOM_BULLET_SCREEN_MESSAGE = "TAG_ROOM_BULLET_SCREEN_MESSAGE";
    public final static String TAG_ROOM_VISIT_ROOM_MESSAGE = "TAG_ROOM_VISIT_ROOM_MESSAGE";
    public final static String TAG_GET_COIN_TASK_STATUS = "TAG_GET_COIN_TASK_STATUS";
    public final static String TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW = "TAG_ROOM_SHOW_GIFT_GIVE_LIMIT_VIEW";
    public final static String TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF = "TAG_ROOM_CHECK_GIFT_GIVE_AND_TICK_SELF";

    public final static String TAG_TASK_COIN_BTN_CLICK = "TAG_TASK_COIN_BTN_CLICK";
    public final static String TAG_NORMAL_CONSUME_TASK_DONE = "TAG_NORMAL_CONSUME_TASK_DONE";
    public final static String TAG_LIVE_ROOM_SCROLL_CONTROL = "TAG_LIVE_ROOM_SCROLL_CONTROL";
    public final static String TAG_SHOW_TASK_BOTTOM_TIPS = "TAG_SHOW_TASK_BOTTOM_TIPS";
    /**
     * The value is TAG_ROOM_FRAGMENT_CLOSE_CLICK, not the field name, so any code matching on the
     * literal string must use that text, and renaming the field alone leaves the value unchanged.
     */
    public final static String TAG_ROOM_CLOSE = "TAG_ROOM_FRAGMENT_CLOSE_CLICK";

    /**
     * These two use the ACTION prefix instead of TAG but are plain strings like the rest; writing
     * static final or final static means the same in Java.
     */
    public static final String ACTION_QLOVE_ADD_ROOM_MANAGE = "ACTION_QLOVE_ADD_ROOM_MANAGE";
    public static final String ACTION_QLOVE_DEL_ROOM_MANAGE = "ACTION_QLOVE_DEL_ROOM_MANAGE";

    public final static String TAG_GIFT_ANIMATION_DOWNLOAD = "TAG_GIFT_ANIMATION_DOWNLOAD";
    public final static String TAG_ROOM_APPLY_TO_DATING = "TAG_ROOM_APPLY_TO_DATING";
    public final static String TAG_GUEST_BE_ACCEPTED = "TAG_GUEST_BE_ACCEPTED";

    public final static String TAG_APPLY_INFO = "TAG_APPLY_INFO";
    public final static String TAG_APPLY_SUCCESS = "TAG_APPLY_SUCCESS";
    public final static String TAG_APPLY_FRIEND_CONFIRM = "TAG_APPLY_FRIEND_CONFIRM";

    public final static String TAG_SWITCH_VOICE_ENABLE = "TAG_SWITCH_VOICE_ENABLE";
    public final static String TAG_STREAM_FIRST_FRAME = "TAG_STREAM_FIRST_FRAME";

    public final static String TAG_DISABLE_ENTER_ROOM = "TAG_DISABLE_ENTER_ROOM";
    public final static String TAG_LIVE_ACTIVITY_ON_START = "TAG_LIVE_ACTIVITY_ON_START";
    public final static String TAG_LIVE_ACTIVITY_ON_STOP = "TAG_LIVE_ACTIVITY_ON_STOP";
    public final static String TAG_AUTO_INVITE_BE_INVITED = "TAG_AUTO_INVITE_BE_INVITED";

    public final static String TAG_GUEST_BE_ACCEPTED_CLICK = "TAG_GUEST_BE_ACCEPTED_CLICK";
    public final static String TAG_MALE_DISCONNECT = "TAG_MALE_DISCONNECT";
    public final static String TAG_BEAUTY_VALUE_CHANGED = "TAG_BEAUTY_VALUE_CHANGED";
    public final static String TAG_GUEST_ACCEPT_INVITE = "TAG_GUEST_ACCEPT_INVITE";
    public final static String TAG_AVATAR_UPLOAD_SUCCESS = "TAG_AVATAR_UPLOAD_SUCCESS";
    public final static String TAG_STREAM_CARTON = "TAG_STREAM_CARTON";
    public static final String TAG_LIVING_NEED_STOP_PUSH = "TAG_LIVING_NEED_STOP_PUSH";

    public static final String TAG_STOP_FEED_CARD = "TAG_STOP_FEED_CARD";
}
