/*
 * Result of inviting a friend: the balance, the resulting chat messages and a top tip.
 */
package com.minoto.biz.message.bean;

import java.util.List;

public class InviteFriendResponse {
    public long balance;
    public List<ChatMessage> messages;
    public String topTips;
}
