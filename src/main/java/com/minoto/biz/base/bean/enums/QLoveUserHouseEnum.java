/*
 * Codes a user's housing as owned, rented or living with parents, with unknown at 0, and looks
 * constants up by code.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户住房
 */
public enum QLoveUserHouseEnum implements QLoveEnum {

    kUnknown(0, "未知"),

    kPurchased(1, "自购住房"),

    kRenting(2, "租房居住"),

    kLiveWithParents(3, "与父母同住"),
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

    QLoveUserHouseEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(3) returns kLiveWithParents; a null code or one outside 0 to 3 returns null.
     */
    public static QLoveUserHouseEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserHouseEnum[] values = values();
            for (QLoveUserHouseEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
