package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * One guardian identity of the user: whom they guard, whether it is hidden, whether it is the one
 * worn. selectingToWear is the wear screen's pick, never sent by the server.
 */
public class UserGuardianModel implements Serializable {
    private static final long serialVersionUID = -8873512296104436705L;

    private String qid;
    private String nickname;
    private String avatar;
    private int gender;
    private int age;
    private boolean isHidden;
    private boolean wearing;
    private boolean selectingToWear;

    public String getQid() {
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

    public boolean isHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isWearing() {
        return wearing;
    }

    public void setWearing(boolean wearing) {
        this.wearing = wearing;
    }

    public boolean isSelectingToWear() {
        return selectingToWear;
    }

    public void setSelectingToWear(boolean selectingToWear) {
        this.selectingToWear = selectingToWear;
    }
}
