/*
 * Source-retained int constants for message kinds, numbered consecutively from UNKNOWN 0 to
 * PERSONAL_INFO 8.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MsgType {
    int UNKNOWN = 0;
    int ACTION = 1;
    int TXT = 2;
    int GIFT = 3;
    int VOICE = 4;
    int IMAGE = 5;
    int VIDEO = 6;
    int EVENT = 7;
    int PERSONAL_INFO = 8;
}
