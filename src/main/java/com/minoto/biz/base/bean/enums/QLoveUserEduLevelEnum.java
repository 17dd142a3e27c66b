/*
 * Ranks education from middle school or below up to master's or above, with codes rising by level,
 * and maps a code back to its constant.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户学历等级
 */
public enum QLoveUserEduLevelEnum {

    /**
     * Code 0 means the level is unknown.
     */
    kUnknown(0, "未知"),
    kLessThanOrEqual2MiddleSchool(1, "初中及以下"),
    kHighSchool(2, "高中"),
    kSpecialCollege(3, "大学专科"),
    kCollege(4, "大学本科"),
    kMoreThanOrEqual2Master(5, "硕士及以上"),
    ;

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    QLoveUserEduLevelEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(4) returns kCollege; getByCode(6) or null returns null rather than kUnknown.
     */
    public static QLoveUserEduLevelEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserEduLevelEnum[] values = values();
            for (QLoveUserEduLevelEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
