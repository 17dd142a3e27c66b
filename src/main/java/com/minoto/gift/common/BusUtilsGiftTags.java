/*
 * Tag strings for BusUtils posts. GiftModule posts the account-update tag on wallet events, and
 * posts the friendship tag along with the live-room event.
 */
package com.minoto.gift.common;

/**
 * 组件之间通过BusUtils进行事件通信时使用的事件标签
 */
public class BusUtilsGiftTags {

    public static final String TAG_ACCOUNT_UPDATE = "TAG_ACCOUNT_UPDATE";

    public static final String TAG_FRIEND_SHIP_CHANGED = "TAG_FRIEND_SHIP_CHANGED";

    public static final String TAG_GIFT_PANEL_RECHARGE = "TAG_GIFT_PANEL_RECHARGE";

    public static final String TAG_GIFT_SELECT_ROLE = "TAG_GIFT_SELECT_ROLE";
}
