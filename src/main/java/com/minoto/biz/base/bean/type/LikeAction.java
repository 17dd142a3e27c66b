/*
 * Source-retained int constants for like actions; MUTUAL_LIKE, 3, is numerically MY_LIKE |
 * LIKE_ME.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LikeAction {
    int UNKNOWN = 0;
    int MY_LIKE = 1;
    int LIKE_ME = 2;
    int MUTUAL_LIKE = 3;
}
