/*
 * Records a user's stance on living together before marriage as willing, unwilling or depends,
 * with unknown at 0, keyed by integer code.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户对婚前同居的态度
 */
public enum QLoveUserPremaritalCohabitationEnum implements QLoveEnum {

    kUnknown(0, "未知"),

    kWilling(1, "愿意"),

    kUnWilling(2, "不愿意"),

    kDepends(3, "看情况"),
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

    QLoveUserPremaritalCohabitationEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(1) returns kWilling; null or a code outside 0 to 3 returns null.
     */
    public static QLoveUserPremaritalCohabitationEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserPremaritalCohabitationEnum[] values = values();
            for (QLoveUserPremaritalCohabitationEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
