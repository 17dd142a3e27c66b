/*
 * Plain data for one possible gift receiver; GiftReceivers.getSelectedReceiver prefers one marked
 * selected.
 */
package com.minoto.api.gift.common.bean;

public class GiftReceiver {
    public long qid;
    public int role;
    public String roleName;
    public String nickname;
    public String avatar;
    /**
     * 是否邀请好友
     */
    public boolean inviteFriend;
    public boolean selected;
}
