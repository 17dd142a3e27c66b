/*
 * Source-retained int constants for a user's active state; apart from UNKNOWN each value is a
 * distinct power of two.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserActiveState {
    int UNKNOWN = 0;//  未知
    int OFFLINE = 1;//  离线
    int ONLINE_JUST = 2;//  在线，刚刚退入后台
    int ONLINE = 4;//  在线
    int MATCHING = 8;//  匹配中
}
