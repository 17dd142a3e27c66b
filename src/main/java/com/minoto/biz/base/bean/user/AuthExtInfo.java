/*
 * Holds profile fields under review; getQttGender maps the qttGender string through valueOf,
 * giving kUnknown when it is null or empty.
 */
package com.minoto.biz.base.bean.user;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;

public class AuthExtInfo {
    public String authingAvatar;
    public String authingNickName;
    public String qttGender;

    private QLoveUserGenderEnum qttGenderEnum;

    public QLoveUserGenderEnum getQttGender() {
        if (ObjectUtils.isEmpty(qttGender)) {
            return QLoveUserGenderEnum.kUnknown;
        }
        qttGenderEnum = QLoveUserGenderEnum.valueOf(qttGender);
        return qttGenderEnum;
    }

}
