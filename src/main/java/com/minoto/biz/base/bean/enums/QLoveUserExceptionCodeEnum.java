/*
 * Error codes for user operations, each with a Chinese message; callers can look an entry up by
 * number or by a fragment of its message, and can read its code as text.
 */
package com.minoto.biz.base.bean.enums;

/**
 *
 * 用户相关异常码枚举
 */
public enum QLoveUserExceptionCodeEnum implements QLoveEnum {

    E_QLOVE_USER_NOT_EXIST(1, "用户不存在"),
    E_QLOVE_USER_PERMISSION_DENY(2, "权限不够"),
    E_QLOVE_CANNOT_UPDATE_ATTR(3, "不能修改指定属性"),
    E_QLOVE_USER_CLOSE_MODIFY(4, "用户关闭修改"),
    ;

    private final int code;
    private final String desc;

    QLoveUserExceptionCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    /**
     * Turns code into a string, so E_QLOVE_USER_PERMISSION_DENY gives "2".
     */
    public String getStrCode() {
        return code + "";
    }

    public String getDesc() {
        return desc;
    }

    public static QLoveUserExceptionCodeEnum getByCode(int code) {
        QLoveUserExceptionCodeEnum[] values = values();
        for (QLoveUserExceptionCodeEnum value : values) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }

    /**
     * Substring match in declaration order, where the first constant whose message contains desc
     * wins, so an empty desc returns E_QLOVE_USER_NOT_EXIST.
     */
    public static QLoveUserExceptionCodeEnum getByDesc(String desc) {
        QLoveUserExceptionCodeEnum[] values = values();
        for (QLoveUserExceptionCodeEnum value : values) {
            if (value.getDesc().contains(desc)) {
                return value;
            }
        }
        return null;
    }
}
