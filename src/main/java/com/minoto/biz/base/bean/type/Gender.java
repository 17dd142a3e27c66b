/*
 * Source-retained int constants for gender, with 0 reserved for unknown.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Gender {
    int UNKNOWN = 0;// 0:未知
    int MALE = 1;// 1：男
    int FEMALE = 2;// 2：女
}
