/*
 * Three user grades, each with an integer code from 0 to 2 and a text equal to its constant name;
 * getByCode maps a code back to its constant.
 */
package com.minoto.biz.personal.bean;

/**
 * 受眾用戶等級分析
 */
public enum QloveUserGradeEnum {
    /**
     * 满意用户
     */
    SATISFACTION(0,"SATISFACTION"),
    /**
     * 一般用户
     */
    GENERAL(1,"GENERAL"),
    /**
     * 挑剔用户
     */
    DISSATISTFIED(2,"DISSATISTFIED");


    private int code;

    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


    QloveUserGradeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    /**
     * Linear search over values(); returns null for a null code or any code other than 0, 1 or 2.
     */
    public static QloveUserGradeEnum getByCode(Integer code) {
        if (code != null) {
            for (QloveUserGradeEnum qulayeroomairoomSourcenum : QloveUserGradeEnum.values()) {
                if (qulayeroomairoomSourcenum.getCode() == code)
                    return qulayeroomairoomSourcenum;
            }
        }
        return null;
    }
}
