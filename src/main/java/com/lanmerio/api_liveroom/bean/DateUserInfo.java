/*
 * Gson-mapped profile of one participant. Integer flags from the server are exposed as booleans,
 * and the userType code classifies hosts.
 */
package com.lanmerio.api_liveroom.bean;

public class DateUserInfo {


    /**
     * 1: 男嘉宾
     * 2: 女嘉宾
     * 3: 主播
     * 4: 甜月主
     */
    @Deprecated
    public int userType;
    public long qid;
    public long displayId;
    public String nickname;
    public int gender;
    public String avatar;
    public String city;
    public int age;

    /**
     * Both are stored as ints where 1 means true; any other value reads as false through the
     * accessors.
     */
    private int addGroup;
    private int isFriend;
    public int voiceStatus;

    /**
     * The microphone counts as on only for voiceStatus 1.
     */
    public boolean isMicEnable() {
        return voiceStatus == 1;
    }


    public static final int USER_TYPE_MALE = 1;
    public static final int USER_TYPE_FEMALE = 2;

    public static final int USER_TYPE_MATCHMAKER = 3;
    public static final int USER_TYPE_MOON_LORD = 4;


    public RankingAdoreChangeInfo adoreListOne;

    public boolean isFriend() {
        return isFriend==1;
    }

    /**
     * Writes 1 or 0, so isFriend round-trips exactly.
     */
    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend ? 1 : 0;
    }

    public boolean isAddGroup() {
        return addGroup == 1;
    }

    /**
     * Types 3 and 4 count as host; 1, 2 and any other code do not.
     */
    public boolean isHost() {
        return userType == USER_TYPE_MATCHMAKER || userType == USER_TYPE_MOON_LORD;
    }


    public static class RankingAdoreChangeInfo {
        public String loveId;
        public long targetQid;
        public String avatar;
        public String nickName;
    }


}
