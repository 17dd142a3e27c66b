/*
 * Process-wide singleton that, while enabled, calls every registered IDebugWatcher on the main
 * looper every ten seconds. Adding a watcher starts the loop only if setOpenWatch(true) came
 * first. Removing the last watcher or disabling stops it by clearing the handler's messages, and
 * each check schedules the next one.
 */
package com.minoto.lib.base.debugger;

import android.os.Handler;
import android.os.Looper;

import com.minoto.lib.base.logger.QuLogUtils;

import java.util.HashSet;
import java.util.Set;

public class DebugWatchdog {

    private final String TAG = "DebugWatchdog";

    /**
     * The value is 10 * 1000 ms, used both for the first check after startWatch and between later
     * checks.
     */
    private long TIME_CHECK_DELAY = 10 * 1000;//检查的间隔时间

    private static class Holder {
        private static DebugWatchdog instance = new DebugWatchdog();
    }

    private boolean openWatch;

    /**
     * Enabling does not start a loop by itself; the next addWatcher does.
     */
    public void setOpenWatch(boolean openWatch) {
        this.openWatch = openWatch;
        if (!openWatch) {
            stopWatch();
        }
    }


    /**
     * Being a HashSet, adding the same watcher twice keeps one entry; it is not synchronized, and
     * check iterates it on the main thread.
     */
    private Set<IDebugWatcher> debugWatcherSet = new HashSet<>();

    private Handler handler;
    private static final int MSG_CHECK = 1;

    private DebugWatchdog() {
        handler = new Handler(Looper.getMainLooper(), (msg) -> {
            if (msg.what == MSG_CHECK) {
                check();
            }
            return true;
        });
    }

    private void check() {
        QuLogUtils.i(TAG, "watcher start " + debugWatcherSet.size());
        for (IDebugWatcher debugWatcher : debugWatcherSet) {
            debugWatcher.debug(TAG);
        }
        QuLogUtils.i(TAG, "watcher end " + debugWatcherSet.size());
        handler.sendEmptyMessageDelayed(MSG_CHECK, TIME_CHECK_DELAY);
    }

    public void addWatcher(IDebugWatcher debugWatcher) {
        debugWatcherSet.add(debugWatcher);
        startWatch();
    }

    public void removeWatcher(IDebugWatcher debugWatcher) {
        debugWatcherSet.remove(debugWatcher);
        if (debugWatcherSet.isEmpty()) {
            stopWatch();
        }
    }


    private void startWatch() {
        if (!openWatch) {
            return;
        }
        // Skipping when a check is already pending keeps a single loop running, however many watchers
        // are added.
        if (handler.hasMessages(MSG_CHECK)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK, TIME_CHECK_DELAY);
    }

    private void stopWatch() {
        handler.removeCallbacksAndMessages(null);
    }

    public static DebugWatchdog getInstance() {
        return Holder.instance;
    }
}
