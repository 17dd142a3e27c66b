/*
 * Serializable holder for one task's tips data. roomTip and icon feed the banner in
 * LiveDailyTaskHandler, which takes this object from the show-info response or builds one locally
 * for CPC users.
 */
package com.minoto.liveroom.dailytask;

import java.io.Serializable;

public class LiveRoomDailyTaskInfo implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized forms compatible as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = -7551488716647689009L;
    private String taskId;
    private String roomTip;
    private String icon;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRoomTip() {
        return roomTip;
    }

    public void setRoomTip(String roomTip) {
        this.roomTip = roomTip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
