/*
 * Serializable recommendation entry whose gender and anchor level arrive as strings and become
 * enums on demand. Each enum getter parses its string again on every call and stores the result in
 * its enum field.
 */
package com.minoto.biz.personal.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveAnchorLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;

import java.io.Serializable;

public class RecommendMatcherBean implements Serializable {
    private static final long serialVersionUID = -1771287490359906960L;
    private String title;
    private boolean micFree; //房间是否处于免费状态，isMicFree = true maimai免费
    private String cover;
    private long anchorQid;
    private String gender;
    private String anchorLevel;
    /**
     * Overwritten by the enum getters; setGender and setAnchorLevel leave them unchanged.
     */
    private QLoveUserGenderEnum genderEnum;
    private QLoveAnchorLevelEnum anchorLevelEnum;

    public QLoveUserGenderEnum getGenderEnum() {
        // A null or empty gender gives kUnknown without parsing.
        if (ObjectUtils.isEmpty(gender)) {
            genderEnum = QLoveUserGenderEnum.kUnknown;
        } else {
            // Enum valueOf needs the exact constant name and throws IllegalArgumentException for
            // any other text, including a different letter case.
            genderEnum = QLoveUserGenderEnum.valueOf(gender);
        }

        return genderEnum;
    }

    public QLoveAnchorLevelEnum getAnchorLevelEnum() {
        // Same rule as getGenderEnum: an empty anchorLevel gives kUnknown, otherwise the text must
        // equal a QLoveAnchorLevelEnum constant name.
        if (ObjectUtils.isEmpty(anchorLevel)) {
            anchorLevelEnum = QLoveAnchorLevelEnum.kUnknown;
        } else {
            anchorLevelEnum = QLoveAnchorLevelEnum.valueOf(anchorLevel);
        }

        return anchorLevelEnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMicFree() {
        return micFree;
    }

    public void setMicFree(boolean micFree) {
        this.micFree = micFree;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getAnchorQid() {
        return anchorQid;
    }

    public void setAnchorQid(long anchorQid) {
        this.anchorQid = anchorQid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }
}
