/*
 * Serializable summary of a user profile: public fields hold identity and display data, while
 * role, anchor level and gender are kept as strings and turned into enums on demand. Those enum
 * getters parse through valueOf when the string is non-empty, cache the result in a private field,
 * and substitute a default when nothing has been parsed. getArea picks a display area from the
 * private Location, and Guard starts as a fresh instance. UpdateUserInfoResult is a callback pair
 * for reporting update success or failure.
 */
package com.minoto.biz.base.bean.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveAnchorLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;

import java.io.Serializable;

public class BriefUserInfo implements Serializable {
    private static final long serialVersionUID = 2478409502131048121L;
    /**
     * 位置 位置码 age 年龄 gender 性别 displayId 展示id nickName 昵称 avatar 头像 qid 用户id
     */
    public long qid;//	用户Id
    public String nickName;//	昵称
    public String avatar;//	头像
    public long displayId;//	展示 id
    public String gender;//	性别
    public int age;//	年龄
    public int height;//	身高 (cm)，0 为未填
    /**
     * 位置码
     */
    public String locationCode;

    /**
     * 位置名, 省XX， 市XX， 区XX中区XX
     */
    public String locationName;


    private String role;//用户角色

    /**
     * Starts non-null so getGuard callers get an instance until setGuard replaces it.
     */
    private Guard guard = new Guard();
    /**
     * 颜值等级
     */
    private String anchorLevel;
    private Location location;

    /**
     * An empty gender keeps the last parsed value rather than resetting it; only when nothing was
     * ever parsed does kUnknown fill in.
     */
    public QLoveUserGenderEnum getGenderEnum() {
        if (!ObjectUtils.isEmpty(gender)) {
            genderEnum = QLoveUserGenderEnum.valueOf(gender);
        }
        if (genderEnum == null) {
            genderEnum = QLoveUserGenderEnum.kUnknown;
        }
        return genderEnum;
    }

    private QLoveUserGenderEnum genderEnum;

    /**
     * Same caching as getGenderEnum, but the fallback is kNormal, not kUnknown.
     */
    public QLoveUserRoleEnum getRoleEnum() {
        if (!ObjectUtils.isEmpty(role)) {
            roleEnum = QLoveUserRoleEnum.valueOf(role);
        }
        if (roleEnum == null) {
            roleEnum = QLoveUserRoleEnum.kNormal;
        }
        return roleEnum;
    }

    private QLoveUserRoleEnum roleEnum;

    public Location getLocation() {
        return location;
    }

    /**
     * City wins over province; with no location or both names empty the result is "".
     */
    public String getArea() {
        String area = "";
        if (location != null) {
            if (!TextUtils.isEmpty(location.getCityName())) {
                area = location.getCityName();
            } else if (!TextUtils.isEmpty(location.getProvinceName())) {
                area = location.getProvinceName();
            }
        }
        return area;
    }

    public QLoveAnchorLevelEnum getAnchorLevelEnum() {
        if (!ObjectUtils.isEmpty(anchorLevel)) {
            anchorLevelEnum = QLoveAnchorLevelEnum.valueOf(anchorLevel);
        }
        if (anchorLevelEnum == null) {
            anchorLevelEnum = QLoveAnchorLevelEnum.kUnknown;
        }
        return anchorLevelEnum;
    }

    private QLoveAnchorLevelEnum anchorLevelEnum;

    public String tag;//	个人简介标签
    public String motto;//	个人座右铭


    public Guard getGuard() {
        return guard;
    }

    public void setGuard(Guard guard) {
        this.guard = guard;
    }


    public interface UpdateUserInfoResult {
        /**
         * 更新成功
         */
        void onUpdateSuccess();

        /**
         * 更新失败
         *
         * @param error 失败信息
         */
        void onUpdateFailed(String error);
    }
}
