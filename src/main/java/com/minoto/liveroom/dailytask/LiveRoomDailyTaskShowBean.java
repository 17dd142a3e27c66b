/*
 * Show-info response for the daily task: isShow decides whether the entry appears, and taskInfo
 * supplies the normal-path tips.
 */
package com.minoto.liveroom.dailytask;

import java.io.Serializable;

public class LiveRoomDailyTaskShowBean implements Serializable {
    private static final long serialVersionUID = -4032820984592952999L;
    private int isShow;
    private LiveRoomDailyTaskInfo taskInfo;

    public LiveRoomDailyTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(LiveRoomDailyTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Only the value 1 counts as shown; 0 or any other value hides the entry.
     */
    public boolean isShowTaskIcon() {
        return isShow == 1;
    }
}
