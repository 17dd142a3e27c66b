/*
 * Finished state: it shows the big tip without saving, and closing or tapping saves a finished
 * record and hides the tip.
 */
package com.minoto.biz.personal.dailytask;

/**
 * @Description 完成状态，显示提示，点击或关闭后tips消失，当天不再显示
 */
public class TaskTipsFinish extends TaskTipsStatus{

    @Override
    void show() {
        if (mTaskHandler != null) {
            mTaskHandler.showBig();
        }
    }

    @Override
    void clickClose() {
        dismiss();
    }

    @Override
    void clickTips() {
        // The page opens before dismiss, because dismiss unbinds the handler that the route path
        // reads its context from.
        showTaskWebFragment();
        dismiss();
    }

    private void dismiss(){
        if (mTaskHandler != null) {
            mTaskHandler.saveShowInfo();//保存及更新显示时间
            mTaskHandler.finish();
        }
    }
}
