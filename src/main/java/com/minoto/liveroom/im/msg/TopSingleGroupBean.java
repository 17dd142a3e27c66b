/*
 * Plain list entry of StatusRoomMessage.groupList with avatar, nickname and qid.
 */
package com.minoto.liveroom.im.msg;

public class TopSingleGroupBean  {

    /**
     * 头像
     */
    public String avatar;

    public String nickname;

    public long qid;
}
