/*
 * Serializable tip for the home daily task, pairing a label text with a completion flag.
 */
package com.minoto.biz.personal.bean;

import java.io.Serializable;

/**
 * 首页每日任务底部提示
 */
public class HomeDailyTaskTipsBean implements Serializable {

    private static final long serialVersionUID = 4502268597652543902L;

    private int isComplete;//任务是否完成 0-未完成 1-完成
    private String tip;//标签文案

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * True only when isComplete is 1; 0 and any other value count as unfinished.
     */
    public boolean isFinish() {
        return isComplete == 1;
    }
}
