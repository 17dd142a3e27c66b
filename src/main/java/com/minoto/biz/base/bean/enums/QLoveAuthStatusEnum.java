/*
 * Lists profile review states (pending, passed and rejected), keyed by integer code.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户资料审核状态
 */
public enum QLoveAuthStatusEnum implements QLoveEnum {

    /**
     * Code 0 marks a state that is not known.
     */
    kUnknown(0, "未知"),

    kWait4Auth(1, "待审核"),

    kPass(2, "通过"),

    kReject(3, "拒绝"),
    ;

    private int code;
    private String desc;

    QLoveAuthStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Linear scan over all constants; getByCode(3) returns kReject, while null or an unlisted code
     * such as 7 returns null.
     */
    public static QLoveAuthStatusEnum getByCode(Integer code) {
        if (code != null) {
            QLoveAuthStatusEnum[] values = values();
            for (QLoveAuthStatusEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
