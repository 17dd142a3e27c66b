/*
 * Maps anchor levels to integer codes and Chinese labels, with lookups by either; both lookups
 * scan every constant in order and return null when nothing matches.
 */
package com.minoto.biz.base.bean.enums;

import android.text.TextUtils;

/**
 * 主播等级
 */
public enum QLoveAnchorLevelEnum {

    kUnknown(0, "未知"),
    kCertified(1, "认证红娘"),
    kSilver(2, "银牌红娘"),
    kGold(3, "金牌红娘"),
    kTrump(4, "王牌红娘"),
    ;

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    QLoveAnchorLevelEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares by unboxing code, so getByCode(3) gives kGold, while getByCode(9) or a null code
     * gives null.
     */
    public static QLoveAnchorLevelEnum getByCode(Integer code) {
        if (code != null) {
            QLoveAnchorLevelEnum[] values = values();
            for (QLoveAnchorLevelEnum value : values) {
                if (value.getCode() == code) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole label exactly; empty or null input returns null without scanning.
     */
    public static QLoveAnchorLevelEnum getByAttr(String attr) {
        if (!TextUtils.isEmpty(attr)) {
            QLoveAnchorLevelEnum[] values = values();
            for (QLoveAnchorLevelEnum value : values) {
                if (value.getDesc().equals(attr)) {
                    return value;
                }
            }
        }
        return null;
    }
}
