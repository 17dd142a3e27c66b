/*
 * Integer role codes; hosts are 0 female and 1 male, but guests flip to 2 male and 3 female, and 4
 * is audience.
 */
package com.lanmerio.api_liveroom.constants;

public class LiveRoomReportConstant {
    /**
     * 我是女主播
     */
    public static final int ROLE_HOST_FEMALE = 0;
    /**
     * 我是男主播
     */
    public static final int ROLE_HOST_MALE = 1;
    /**
     * 我是女嘉宾
     */
    public static final int ROLE_GUEST_FEMALE = 3;
    /**
     * 我是男嘉宾
     */
    public static final int ROLE_GUEST_MALE = 2;
    /**
     * 我只是观众
     */
    public static final int ROLE_NONE = 4;
}
