/*
 * Pairs a user qid with a gender string; getGenderEnum re-derives the enum on each call, using
 * kUnknown when the string is null or empty.
 */
package com.minoto.biz.base.bean.user;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;

public class GenderInfo {

    public long qid;

    public String gender;

    private QLoveUserGenderEnum genderEnum;

    private boolean initialized;

    public QLoveUserGenderEnum getGenderEnum() {
        if (ObjectUtils.isEmpty(gender)) {
            genderEnum = QLoveUserGenderEnum.kUnknown;
        } else {
            genderEnum = QLoveUserGenderEnum.valueOf(gender);
        }
        return genderEnum;
    }
}
