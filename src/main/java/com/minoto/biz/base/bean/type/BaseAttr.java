/*
 * Source-retained int constants for base attributes, where DENY_OTHER_MODIFY occupies the lowest
 * bit, 0x1.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseAttr {
    int UNKNOWN = 0;

    /**
     * base属性只锁定其他房间的改变
     */
    int DENY_OTHER_MODIFY = 0x1;
}
