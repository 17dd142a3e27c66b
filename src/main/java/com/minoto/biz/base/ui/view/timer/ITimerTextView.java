/*
 * Contract for a text view that counts down in seconds.
 */
package com.minoto.biz.base.ui.view.timer;

public interface ITimerTextView {
    void setCountDownListener(CountDownListener listener);
    void startTimer(int totalTimeS);
    void stopTimer();
}
