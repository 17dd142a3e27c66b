/*
 * Holds one text field returned when a friend request is accepted.
 */
package com.minoto.biz.message.bean;

public class AcceptFriendInviteResponse {
    public String acceptFriendTips;//接受好友申请判断

}
