/*
 * Disk log adapter that turns file output on or off with a changeable flag, ignoring priority and
 * tag; the flag starts from the constructor argument.
 */
package com.minoto.lib.base.logger;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public class CustomDiskLogAdapter extends DiskLogAdapter {
    private boolean enableDiskLog;

    public CustomDiskLogAdapter(FormatStrategy formatStrategy, boolean enableDiskLog) {
        super(formatStrategy);

        this.enableDiskLog = enableDiskLog;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return enableDiskLog;
    }

    public void updateDiskLogEnable(boolean enable) {
        enableDiskLog = enable;
    }
}
