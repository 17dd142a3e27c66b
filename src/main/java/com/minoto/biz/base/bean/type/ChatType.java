/*
 * Source-retained int constants for two chat kinds, starting at 1 with no zero.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChatType {
    int NORMAL = 1;
    int INVITING = 2;
}
