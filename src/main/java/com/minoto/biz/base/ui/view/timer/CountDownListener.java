/*
 * Callbacks for a countdown: formatting each remaining count, and its end.
 */
package com.minoto.biz.base.ui.view.timer;

public interface CountDownListener {

    /**
     * 倒计时结束
     */
    void onEnd();

    /**
     * Receives the seconds left and returns the text to display.
     */
    String format(int leftCount);
}
