/*
 * Codes a user's system role (ordinary user, app-wide admin or room admin) and maps an integer
 * code back to the role.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户系统角色
 */
public enum QLoveUserSysRoleEnum implements QLoveEnum {

    // 系统角色 1 超管，2 房管，0 普通用户
    kNormal(0, "普通用户"),

    kAppAdmin(1, "超管"),

    kRoomAdmin(2, "房管"),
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

    QLoveUserSysRoleEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(2) returns kRoomAdmin; null or any code past 2 returns null.
     */
    public static QLoveUserSysRoleEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserSysRoleEnum[] values = values();
            for (QLoveUserSysRoleEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
