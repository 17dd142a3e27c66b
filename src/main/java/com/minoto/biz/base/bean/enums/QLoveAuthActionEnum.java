/*
 * Names which user profile field a review action applies to, each with an integer code and a
 * field-name string; lookups go from a code or from that string to the constant, and return null
 * on no match.
 */
package com.minoto.biz.base.bean.enums;

import android.text.TextUtils;

/**
 * 用户审核行为
 */
public enum QLoveAuthActionEnum implements QLoveEnum {

    kUnknown(0, "未知"),
    kAuthNickName(1, "nickName"),
    kAuthAvatar(2, "avatar"),
    kAuthImage(3, "photo"),
    kAuthMotto(4, "motto"),
    kAuthRoleChange(5, "role"),
    kAuthSysRoleChange(6, "sysRole"),
    ;

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    QLoveAuthActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(2) returns kAuthAvatar; a null code skips the scan and returns null.
     */
    public static QLoveAuthActionEnum getByCode(Integer code) {
        if (code != null) {
            QLoveAuthActionEnum[] values = values();
            for (QLoveAuthActionEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the field string, so "photo" gives kAuthImage but "Photo"
     * gives null.
     */
    public static QLoveAuthActionEnum getByAttr(String attr) {
        if (!TextUtils.isEmpty(attr)) {
            QLoveAuthActionEnum[] values = values();
            for (QLoveAuthActionEnum value : values) {
                if (value.getDesc().equals(attr)) {
                    return value;
                }
            }
        }
        return null;
    }
}
