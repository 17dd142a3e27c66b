package com.minoto.biz.base.popup;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 不同 Dialog的优先级标示
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({PopupPriority.PRIORITY_MAX, PopupPriority.PRIORITY_HIGH, PopupPriority.PRIORITY_DEFAULT, PopupPriority.PRIORITY_LOW, PopupPriority.PRIORITY_MIN})
public @interface PopupPriority {

    /**
     * 最高级别
     */
    int PRIORITY_MAX = 1000;
    /**
     * 高级
     */
    int PRIORITY_HIGH = 100;
    /**
     * 默认级别
     */
    int PRIORITY_DEFAULT = 50;
    /**
     * 低级之上
     */
    int PRIORITY_LOW = 10;
    /**
     * 最低级别
     */
    int PRIORITY_MIN = 1;
}
