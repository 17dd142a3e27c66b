/*
 * Codes user permission states; besides unknown, the only entry marks a user who has been muted.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户权限枚举
 */
public enum QLoveUserPermissionEnum implements QLoveEnum{

    kUnknown(0, "未知"),

    kForbidSpeak(1, "已禁言"),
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

    QLoveUserPermissionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Null skips the loop; getByCode(1) returns kForbidSpeak, and getByCode(2) finds nothing and
     * returns null.
     */
    public static QLoveUserPermissionEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserPermissionEnum[] values = values();
            for (QLoveUserPermissionEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
