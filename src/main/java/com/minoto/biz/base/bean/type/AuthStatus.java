/*
 * Source-retained int constants for an auth status, from UNKNOWN 0 to REJECT 3.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthStatus {
    int UNKNOWN = 0;
    int PENDING = 1;
    int PASS = 2;
    int REJECT = 3;
}
