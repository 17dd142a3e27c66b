/*
 * Codes user image kinds, with unknown at 0 and album photo at 1, and provides a lookup by integer
 * code.
 */
package com.minoto.biz.base.bean.enums;

/**
 * 用户图片类型
 */
public enum QLoveUserImageTypeEnum implements QLoveEnum {

    kUnknown(0, "未知"),

    kImageAlbum(1, "用户相册图"),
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

    QLoveUserImageTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * getByCode(1) returns kImageAlbum; null skips the loop, and any code above 1 falls through to
     * null.
     */
    public static QLoveUserImageTypeEnum getByCode(Integer code) {
        if (code != null) {
            QLoveUserImageTypeEnum[] values = values();
            for (QLoveUserImageTypeEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }
}
