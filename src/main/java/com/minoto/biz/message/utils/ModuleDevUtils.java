package com.minoto.biz.message.utils;

import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;

/**
 * dev api封装: a chat screen collects the log while it is open, for a trouble report.
 */
public class ModuleDevUtils {

    private ModuleDevUtils() {
    }

    public static void beginCollect() {
        ((IDevApi) UquCompManager.getModule(IDevApi.class, IChatApi.class)).beginCollect();
    }

    /**
     * Ends what beginCollect started: the log is no longer written to disk.
     */
    public static void endCollect() {
        QuLogUtils.startLoggerToFile(false);
    }
}
