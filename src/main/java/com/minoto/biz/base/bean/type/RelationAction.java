/*
 * Source-retained int constants for actions on a friend relation, numbered 1 to 6 after UNKNOWN 0.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RelationAction {

    int UNKNOWN = 0;
    int INVITE_FRIEND = 1;
    int AGREE_FRIEND = 2;
    int DELETE_FRIEND = 3;
    int BLOCK_FRIEND = 4;
    int BLOCK_CANCEL = 5;
    int INFORM_FRIEND = 6;
}
