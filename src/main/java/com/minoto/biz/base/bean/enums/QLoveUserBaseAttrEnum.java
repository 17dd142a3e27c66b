/*
 * Codes base user attributes; the one real value forbids others from editing, and the lookup by
 * code returns null when unmatched.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户相关枚举值
 */
public enum QLoveUserBaseAttrEnum implements QLoveEnum{

    /**
     * Code 0 stands for no attribute set.
     */
    kUnknown(0, "未知"),
    kDenyOtherModify(1, "禁止别人修改"),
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

    QLoveUserBaseAttrEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(1) gives kDenyOtherModify; getByCode(2) and getByCode(null) both give null.
     */
    public static QLoveUserBaseAttrEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserBaseAttrEnum[] values = values();
            for (QLoveUserBaseAttrEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
