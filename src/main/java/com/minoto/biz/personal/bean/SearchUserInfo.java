/*
 * Carries one user found by search, with read-only profile fields plus the online status code and
 * the bind-button state. showTeacherBindEnter is the only field with a setter, so it is the only
 * one a caller can change after the object is built.
 */
package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * A user found by search. status is a QLoveOnlineStatusEnum code; showTeacherBindEnter is 0 (no
 * bind button), 1 (can bind) or 2 (already has a teacher).
 */
public class SearchUserInfo implements Serializable {
    /**
     * Fixed, so that a serialized instance stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 2051839417726509418L;

    private long qid;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private String cityName;
    private String provinceName;
    private String motto;
    private int status;
    private long anchorId;
    private int showTeacherBindEnter;

    public long getQid() {
        return qid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getMotto() {
        return motto;
    }

    public int getStatus() {
        return status;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getShowTeacherBindEnter() {
        return showTeacherBindEnter;
    }

    /**
     * Overwrites the bind-button state on this hit; keep to the 0, 1 and 2 codes given in the
     * class comment.
     */
    public void setShowTeacherBindEnter(int showTeacherBindEnter) {
        this.showTeacherBindEnter = showTeacherBindEnter;
    }
}
