/*
 * Serializable user summary (qid, nickname, avatar) passed to the gift and add-friend calls.
 */
package com.lanmerio.api_liveroom.bean;

import java.io.Serializable;

/**
 * 直播间用户简要信息
 */
public class RoomBriefUserInfo implements Serializable {



    public long qid;
    public String nickname;
    public String avatar;




}
