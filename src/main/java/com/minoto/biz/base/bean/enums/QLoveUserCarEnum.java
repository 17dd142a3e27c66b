/*
 * Codes whether a user owns a car (unknown, bought or not bought), with a lookup by integer code.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户买车
 */
public enum QLoveUserCarEnum implements QLoveEnum {

    kUnknown(0, "未知"),

    kPurchased(1, "已买车"),

    kUnPurchased(2, "未买车"),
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

    QLoveUserCarEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Unboxes and compares each constant's code; getByCode(2) returns kUnPurchased, and null or
     * any other code returns null.
     */
    public static QLoveUserCarEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserCarEnum[] values = values();
            for (QLoveUserCarEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
