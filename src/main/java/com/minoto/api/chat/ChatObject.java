/*
 * Serializable description of a chat partner: a qid given at construction plus optional profile
 * fields set through chained setters, for example new ChatObject(42).setNickname(n).setAvatar(a).
 */
package com.minoto.api.chat;

import java.io.Serializable;

public class ChatObject implements Serializable {
    /**
     * A fixed serial id keeps previously serialized instances readable after compatible class
     * edits.
     */
    private static final long serialVersionUID = -4837641776299470147L;
    private long qid;
    private String nickname;
    private String avatar;
    private int userActiveState;
    private boolean isRapid;

    public ChatObject(long qid) {
        this.qid = qid;
    }

    public ChatObject setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ChatObject setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ChatObject setUserActiveState(int state) {
        this.userActiveState = state;
        return this;
    }

    public ChatObject setRapid(boolean isRapid) {
        this.isRapid = isRapid;
        return this;
    }

    public long getQid() {
        return qid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserActiveState() {
        return userActiveState;
    }

    public boolean isRapid() {
        return isRapid;
    }

    /**
     * Unlike the other setters it returns void, so it cannot sit in a setter chain; it also lets
     * qid change after construction.
     */
    public void setQid(long qid) {
        this.qid = qid;
    }

    @Override
    public String toString() {
        // Prints every field as is, so unset nickname or avatar appear as null.
        return "ChatObject{" +
                "qid=" + qid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userActiveState=" + userActiveState +
                ", isRapid=" + isRapid +
                '}';
    }
}
