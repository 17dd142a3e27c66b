/*
 * Codes user gender as unknown, male or female, and maps an integer code back to its constant.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户性别
 */
public enum QLoveUserGenderEnum implements QLoveEnum{

    kUnknown(0, "未知"),

    // 服务端性别 1 男 2 女
    kMale(1, "男"),

    kFemale(2, "女")
    ;

    private int code;
    private String desc;

    QLoveUserGenderEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares the unboxed code against each constant; getByCode(2) returns kFemale, and null or 3
     * returns null.
     */
    public static QLoveUserGenderEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserGenderEnum[] values = values();
            for (QLoveUserGenderEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
