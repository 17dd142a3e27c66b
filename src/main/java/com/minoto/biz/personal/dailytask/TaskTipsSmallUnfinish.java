/*
 * Small-tip state: it shows the small tip and refreshes the saved record, tapping opens the task
 * page, and closing does nothing.
 */
package com.minoto.biz.personal.dailytask;

/**
 * @Description 首页显示小tips，点击tips 进入webview
 *
 */
public class TaskTipsSmallUnfinish extends TaskTipsStatus{

    @Override
    void show() {
        if (mTaskHandler != null) {
            mTaskHandler.showSmall();
            mTaskHandler.saveShowInfo();//保存及更新显示时间
        }
    }

    @Override
    void clickTips() {
        showTaskWebFragment();
    }

    @Override
    void clickClose() {
        //小tips无关闭操作
    }
}
