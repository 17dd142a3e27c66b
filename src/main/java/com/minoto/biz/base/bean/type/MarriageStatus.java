/*
 * Source-retained int constants for marriage status, numbered 0 to 3 with 0 unknown.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MarriageStatus {
    int UNKNOWN = 0;
    int UNMARRIED = 1;
    int MARRIAGE = 2;
    int DIVORCE = 3;
}
