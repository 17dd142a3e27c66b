/*
 * Big-tip state. Showing it displays the big tip and saves the record, closing switches the
 * handler to the small state and reports a close click, and tapping the tip opens the task page.
 */
package com.minoto.biz.personal.dailytask;

import com.minoto.biz.base.report.ReportUtils;

/**
 * @Description 首页显示大的tips，点击关闭切换为小tips状态，点击tips 进入webview
 */
public class TaskTipsBigUnfinish extends TaskTipsStatus {

    @Override
    void show() {
        if (mTaskHandler != null) {
            mTaskHandler.showBig();
            mTaskHandler.saveShowInfo();//保存及更新显示时间
        }
    }

    @Override
    void clickClose() {
        if (mTaskHandler != null) {
            mTaskHandler.changeStatus(HomeDailyTaskTipsHandler.sSmallUnfinish);
        }
        ReportUtils.createBuild()
                .event("quest_click")
                .page("all")
                .appendExtendInfo("type","close")
                .report();
    }

    @Override
    void clickTips() {
        showTaskWebFragment();
    }
}
