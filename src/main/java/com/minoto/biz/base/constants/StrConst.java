/*
 * Collects shared string values: an empty string, the keys and titles of the tabs, and a notice
 * resource address.
 */
package com.minoto.biz.base.constants;

/**
 * Str 常量
 */
public class StrConst {
    public static final String EMPTY_STR = "";

    public static final String TAB_LIVE_ROOM = "room";
    public static final String TAB_LIVE_ROOM_TITLE = "相亲";

    public static final String TAB_GUEST = "user";
    public static final String TAB_GUEST_TILE = "嘉宾";

    public static final String TAB_MESSAGE = "message";
    public static final String TAB_MINE = "mine";

    // notice 弹窗
    public static final String URL_NOTICE = "https://img.example/qlove/qlove_notice_2.json";

}
