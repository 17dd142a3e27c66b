/*
 * Distinguishes ordinary users, code 0, from matchmaker anchors, code 1, with a lookup from code
 * to role.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户角色
 */
public enum QLoveUserRoleEnum implements QLoveEnum{

    kNormal(0, "普通用户"),

    kAnchor(1, "红娘/月老")
    ;

    private int code;
    private String desc;

    @Override
    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    QLoveUserRoleEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Code 0 maps to kNormal here, since there is no unknown entry; getByCode(1) gives kAnchor,
     * and null or 2 give null.
     */
    public static QLoveUserRoleEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserRoleEnum[] values = values();
            for (QLoveUserRoleEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
