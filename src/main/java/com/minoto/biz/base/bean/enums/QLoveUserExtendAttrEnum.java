/*
 * Code table for extended user attributes; it declares only kUnknown, with code 0, and the lookup
 * maps a code back to it.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户枚举字段
 */
public enum QLoveUserExtendAttrEnum implements QLoveEnum {
    kUnknown(0, "未知"),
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

    QLoveUserExtendAttrEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Only 0 finds a match, returning kUnknown; every other code and null return null.
     */
    public static QLoveUserExtendAttrEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserExtendAttrEnum[] values = values();
            for (QLoveUserExtendAttrEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
