package com.minoto.biz.base.bean.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * db 固定值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Role {
    // UNKNOWN == NORMAL
    int UNKNOWN = 0;
    // 普通用户：男
    int NORMAL = 1;
    // 匹配者：女
    int MATCHER = 2;
}
