/*
 * Source-retained int constants for a relation: unknown, friend or block.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Relation {
    int UNKNOWN = 0;
    int FRIEND = 1;
    int BLOCK = 2;
}
