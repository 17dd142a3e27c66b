/*
 * Source-retained int constants telling whether a message came from the system or a user.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MsgSenderType {
    int UNKNOWN = 0;
    int SYSTEM = 1;
    int USER = 2;
}
