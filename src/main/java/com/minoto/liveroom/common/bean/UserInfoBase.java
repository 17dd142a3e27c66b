/*
 * Minimal user record holding only a nickname and a qid.
 */
package com.minoto.liveroom.common.bean;

public class UserInfoBase {
    public String nickname;
    public long qid;
}
