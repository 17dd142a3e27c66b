package com.minoto.biz.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.service.ReopenService;

/**
 * Device facts and the app restart.
 */
public class OSUtils {

    /**
     * Restarts the app: ReopenService ends this process and launches the package again.
     */
    public static void reOpen(Context context) {
        Intent intent = new Intent(context, ReopenService.class);
        intent.putExtra(ReopenService.PACKAGE_NAME, context.getPackageName());
        intent.putExtra(ReopenService.PID, android.os.Process.myPid());
        context.startService(intent);
    }

    /**
     * Free bytes on the external storage, or 0 when it cannot be read.
     */
    public static long getSDAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * How capable the device is, from 1 to 10: one level per GB of memory, one more with eight or
     * more cores. 5 and above counts as a high-end device.
     */
    public static int getMachineLevel() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) ApplicationUtils.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        int level = (int) (info.totalMem / (1024L * 1024 * 1024));
        if (Runtime.getRuntime().availableProcessors() >= 8) {
            level++;
        }
        return Math.max(1, Math.min(10, level));
    }
}
