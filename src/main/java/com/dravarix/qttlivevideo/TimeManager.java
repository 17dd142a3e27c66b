/*
 * Runs periodic TimerTasks on one shared Timer thread held by a lazily created singleton. Stopping
 * a task cancels only that task and leaves the thread running.
 */
package com.dravarix.qttlivevideo;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeManager {
    private static TimeManager timerManager = null;
    private Timer timer = null;

    private TimeManager() {
        timer = new Timer("videoSenderH264");
    }

    public static TimeManager getInstance()
    {
        if(timerManager == null)
        {
            timerManager = new TimeManager();
        }

        return timerManager;
    }

    public void startTimerTask(TimerTask timerTask, int second){
        timer.purge();
        final TimerTask task = timerTask != null ? timerTask : new TimerTask() {
            @Override
            public void run() {

            }
        };
        // The first run is immediate and the period is in milliseconds. A period of zero or less,
        // or a task already scheduled, makes Timer throw; a null task is replaced by an empty one.
        timer.schedule(task, new Date(), second);
    }

    public void stopTimerTask(TimerTask timerTask){
        if(timerTask != null){
            timerTask.cancel();
        }
    }
}
