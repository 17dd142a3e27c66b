/*
 * Text view that counts down whole seconds, rendering each value through an optional
 * CountDownListener. startTimer shows the starting value at once, then updates once a second
 * through RxTimer until the count passes zero, when it stops and calls onEnd. Stopping, restarting
 * or detaching from the window cancels the running timer.
 */
package com.minoto.biz.base.ui.view.timer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.noober.background.view.BLTextView;
import com.minoto.lib.base.async.RxTimer;

public class TimerTextView extends BLTextView implements ITimerTextView{
    private RxTimer rxTimer;
    private CountDownListener countDownListener;

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startTimer(int totalTimeS){
        // Any running countdown is dropped first, so a second call restarts rather than running
        // two timers.
        cancelTimer();
        // A negative start ends at once without showing text; zero still shows 0 and ends on the
        // first tick.
        if(totalTimeS < 0){
            if(countDownListener != null){
                countDownListener.onEnd();
            }
            return;
        }
        int curInterval = totalTimeS;
        tickCount(curInterval);
        rxTimer = RxTimer.interval(1000, (curCount) -> {
            // Tick n shows total minus n minus 1: with totalTimeS 3, ticks 0, 1, 2 show 2, 1, 0
            // and tick 3 gives -1 and ends.
            int curInterval2 = curInterval - (int)curCount - 1;
            if (curInterval2 < 0) {
                cancelTimer();
                if(countDownListener != null){
                    countDownListener.onEnd();
                }
            } else {
                tickCount(curInterval2);
            }
        });
    }

    /**
     * Last text shown; setText is skipped when the formatted value repeats, such as a formatter
     * that shows only minutes.
     */
    private String lastFormat = "";
    private void tickCount(int curInterval) {
        String text = curInterval + "";
        if (countDownListener != null) {
            text = countDownListener.format(curInterval);
        }
        if (!TextUtils.equals(lastFormat, text)) {
            setText(text);
            lastFormat = text;
        }
    }

    public void setCountDownListener(CountDownListener listener){
        countDownListener = listener;
    }

    @Override
    public void stopTimer(){
        cancelTimer();
    }

    protected void cancelTimer() {
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so ticks stop updating a view that has left the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
