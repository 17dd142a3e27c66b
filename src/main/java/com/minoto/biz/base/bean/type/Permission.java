/*
 * Source-retained int constants for a user's permission, normal or muted.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 权限
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Permission {
    int NORMAL = 0; // 正常
    int MUTE = 1; // 禁言
}
