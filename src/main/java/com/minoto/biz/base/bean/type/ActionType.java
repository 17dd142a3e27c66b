/*
 * Source-retained int constants for action kinds; no constant uses the value 5.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int UNKNOWN = 0;
    int APPLY = 1;
    int ACCEPT = 2;
    int BLOCK = 3;
    int BLOCKED = 4;
    int TIPS = 6;
}
