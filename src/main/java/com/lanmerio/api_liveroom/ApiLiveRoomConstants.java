/*
 * Constants shared by the live-room API: four role codes reported by
 * ILiveRoomApi.getCurrentUserReportRole, and a default avatar image URL.
 */
package com.lanmerio.api_liveroom;

public class ApiLiveRoomConstants {


    /**
     * 主播
     */
    public static final int AGORA_ROLE_TYPE_HOST = 0;
    /**
     * 男嘉宾
     */
    public static final int AGORA_ROLE_TYPE_GUEST_MALE = 1;
    /**
     * 女嘉宾
     */
    public static final int AGORA_ROLE_TYPE_GUEST_FEMALE = 2;
    /**
     * 普通用户
     */
    public static final int AGORA_ROLE_TYPE_NORMAL = 3;

    public static final String DEFAULT_AVATAR_URL = "http://avatar-cdn.example/qlove_base_user_avatar_default_68.png";

}
