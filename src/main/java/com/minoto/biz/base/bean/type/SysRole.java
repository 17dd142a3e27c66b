/*
 * Source-retained int constants for a system role, with NORMAL as 0 and two manager constants.
 */
package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * db 固定值
 * 系统role，跟在线、申请、禁言列表中
 * 申请者以及在线用户的role无关
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SysRole {
    int NORMAL = 0;
    int SUPER_MANAGER = 1;
    int ROOM_MANAGER = 2;
}
