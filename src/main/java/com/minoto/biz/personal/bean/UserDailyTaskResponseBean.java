/*
 * Serializable wrapper holding one UserDailyTaskBean in taskInfo, read and replaced through its
 * getter and setter.
 */
package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * 用户每日任务返回实体
 */
public class UserDailyTaskResponseBean implements Serializable {

    private static final long serialVersionUID = 4767745663682985980L;

    private UserDailyTaskBean taskInfo;


    public UserDailyTaskBean getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(UserDailyTaskBean taskInfo) {
        this.taskInfo = taskInfo;
    }

}
