/*
 * Serializable wrapper holding one HomeDailyTaskTipsBean in tipInfo, read and replaced through its
 * getter and setter.
 */
package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * 首页每日任务返回实体
 */
public class HomeDailyTaskTipsResponseBean implements Serializable {

    private static final long serialVersionUID = -5753144052567893343L;

    private HomeDailyTaskTipsBean tipInfo;

    public HomeDailyTaskTipsBean getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(HomeDailyTaskTipsBean tipInfo) {
        this.tipInfo = tipInfo;
    }
}
