/*
 * Source-retained int constants for a role, numbered 0 to 4 with NORMAL as 0.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * db 固定值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface QLoveRole {
    int NORMAL = 0;
    int MANAGER = 1;
    int HOST = 2;
    int GUEST = 3;
    int ADMIN = 4;
}
