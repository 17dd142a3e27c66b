/*
 * Public-field holder that pairs each of three roles, anchor, female and male, with a qid and a
 * DateUserInfo.
 */
package com.minoto.liveroom.common.bean;

import com.lanmerio.api_liveroom.bean.DateUserInfo;

public class RoomRealStatusBean {

    public long anchorQid;
    public DateUserInfo anchorUserInfo;
    public long femaleQid;
    public DateUserInfo femaleUserInfo;
    public long maleQid;
    public DateUserInfo maleUserInfo;

}
