/*
 * Codes marital status as never married, divorced, widowed or other, with unknown at 0, and maps a
 * code back to its constant.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户婚姻
 */
public enum QLoveUserMarriageEnum implements QLoveEnum {

    kUnknown(0, "未知"),

    kUnMarriage(1, "未婚"),

    kDivorce(2, "离异"),

    kWidowed(3, "丧偶"),

    kOthers(4, "其他"),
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

    QLoveUserMarriageEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(2) returns kDivorce; null or a code past 4 returns null instead of kUnknown.
     */
    public static QLoveUserMarriageEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserMarriageEnum[] values = values();
            for (QLoveUserMarriageEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
