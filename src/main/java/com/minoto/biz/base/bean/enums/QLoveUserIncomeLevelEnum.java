/*
 * Buckets user income into levels by yuan range, with code 0 meaning no income, and maps a code
 * back to its bucket.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户收入等级
 */
public enum QLoveUserIncomeLevelEnum {

    /**
     * Code 0 carries a real label, no income, rather than unknown.
     */
    kUnknown(0, "暂无收入"),
    kLevel1(1, "2000元以下"),
    kLevel2(2, "2000-5000元"),
    kLevel3(3, "5000-10000元"),
    kLevel4(4, "10000-20000元"),
    kLevel5(5, "20000元以上"),
    ;

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    QLoveUserIncomeLevelEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(3) returns kLevel3; null or 6 returns null.
     */
    public static QLoveUserIncomeLevelEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserIncomeLevelEnum[] values = values();
            for (QLoveUserIncomeLevelEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
