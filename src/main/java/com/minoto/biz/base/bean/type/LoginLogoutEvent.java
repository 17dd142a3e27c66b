/*
 * Source-retained int constants marking login or logout, with 0 as unknown.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginLogoutEvent {
    int UNKNOWN = 0;
    int LOGIN = 1;
    int LOGOUT = 2;
}
