/*
 * Status holder shared by the new-user and daily tasks, holding a done flag and reward counts for
 * each task step. taskType marks which of the two tasks the object describes.
 */
package com.minoto.liveroom.common.bean;

public class QlsTaskStatus {

    // 新手任务,每日任务可领取都需要加入公聊,新手任务加入公聊可领2钻石，日常任务加入公聊可领1钻石
    public boolean joinMicDone;
    // 新手任务可领送花(ip+邀请码), 日常任务可领返奖收益的10%
    public boolean taskTotalConsumeDone; // 新手任务和日常任务特有，任务完成标示
    public int totalConsumeNum;
    public int totalConsumeRewardNum;

    // 每日任务可领任意人送花
    public boolean anyConsumeDone;
    public int anyConsumeRewardNum;

    // 普通房正常送礼,每日一次, 新手任务和日常均可领
    public boolean normalTotalConsumeDone;

    // 新手任务 = 1 ， 日常任务 = 2
    private int taskType;
    /**
     * Values meant for setTaskType; nothing here checks that the stored type is one of them.
     */
    public static final int TASK_TYPE_NEW_USER = 1;
    public static final int TASK_TYPE_DAILY = 2;
    public int joinMicRewardNum;

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }
}
