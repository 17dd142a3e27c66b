/*
 * Static logging front end over the Logger library: initLogger registers a console adapter and a
 * CSV disk adapter. After that, each level method checks that console or disk output is on, drops
 * empty messages, adds a tag or the caller's simple class name, and passes the text to Logger,
 * where each adapter applies its own flag. startLoggerToFile can flip the disk flag later, and the
 * path getters depend on the context that initLogger stores.
 */
package com.minoto.lib.base.logger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class QuLogUtils {

    private static final String DOT = ".";
    /**
     * Stack depth of the caller of a public log method: frame 0 is getClassName, frame 1 the
     * v/d/i/e/w method, frame 2 its caller.
     */
    private static final int LOG_INDEX = 2;
    private static FormatStrategy formatStrategy;
    private static UqCsvFormatStrategy csvFormatStrategy;
    private static boolean enableLog = true;
    private static AndroidLogAdapter androidLogAdapter;
    private static CustomDiskLogAdapter diskLogAdapter;

    /**
     * Order matters: the context is stored before the CSV builder runs, because build() resolves
     * the log folder from it. Each call adds two more adapters to Logger.
     */
    public static void initLogger(boolean enableLog, boolean enableDiskLog, String tag, Context context) {
        QuLogUtils.enableLog = enableLog;
        //不显示线程信息
        formatStrategy = PrettyFormatStrategy.newBuilder()
                                             .showThreadInfo(false)
                                             .methodCount(0)
                                             .methodOffset(7)
                                             .tag(tag)
                                             .build();
        // Reads the static flag on each call instead of capturing the argument, so console output
        // follows QuLogUtils.enableLog.
        androidLogAdapter = new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return QuLogUtils.enableLog;
            }
        };
        Logger.addLogAdapter(androidLogAdapter);

        UqCsvFormatStrategy.initContext(context);
        csvFormatStrategy = UqCsvFormatStrategy.newBuilder()
                                               .tag(tag)
                                               .build();

        diskLogAdapter = new CustomDiskLogAdapter(csvFormatStrategy, enableDiskLog);
        Logger.addLogAdapter(diskLogAdapter);
    }

    public static boolean isLoggingToFileEnabled() {
        // The adapter ignores priority and tag, so the placeholder arguments just read its flag;
        // false before initLogger.
        return diskLogAdapter != null ? diskLogAdapter.isLoggable(0, "") : false;
    }

    public static void startLoggerToFile(boolean isEnable) {
        // Does nothing until initLogger has created the adapter.
        if (diskLogAdapter != null) {
            diskLogAdapter.updateDiskLogEnable(isEnable);
        }
    }

    public static void vAgora(String msg, String extra) {
        // Routes to the two-argument v, so msg becomes the prefix and extra the logged text; an
        // empty extra logs nothing.
        v(msg, extra);
    }

    public static void v(String msg) {
        // Passes when either console or disk output is on; Logger then lets each adapter decide,
        // so with console off and disk on the line only reaches the file.
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // For a caller class com.app.MainActivity and msg "hi" this logs "MainActivity ======>
            // hi".
            Logger.v(getClassName() + " ======> " + msg);
        }
    }

    public static void d(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.d(getClassName() + " ======> " + msg);
        }
    }

    public static void i(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.i(getClassName() + " ======> " + msg);
        }
    }

    public static void e(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.e(getClassName() + " ======> " + msg);
        }
    }

    public static void w(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.w(getClassName() + " ======> " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.v(tag + " ======> " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.d(tag + " ======> " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.i(tag + " ======> " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.e(tag + " ======> " + msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (!enableLog()) {
            return;
        }
        // A throwable whose message is empty is dropped along with it.
        if (!TextUtils.isEmpty(msg)) {
            Logger.e(t, tag + " ======> " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.w(tag + "======>" + msg);
        }
    }

    public static void json(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // No prefix here; pretty-printing the JSON text is left to Logger.
            Logger.json(msg);
        }
    }

    public static void xml(String msg) {
        if (!enableLog()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            Logger.xml(msg);
        }
    }

    /**
     * Frame 0 is skipped and the loop stops at size or the stack end, so size 5 gives at most 4
     * lines, each "prefix frame" followed by a newline.
     */
    public static String getStacks(int size, String prefix) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < stackTraceElements.length && i < size; ++i) {
            stringBuilder.append(prefix + " " + stackTraceElements[i] + "\n");
        }
        return stringBuilder.toString();
    }

    private static String getClassName() {
        if (!enableLog()) {
            return "";
        }

        String result = "";
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String stackStr = stackTrace[LOG_INDEX].getClassName();
        // Keeps the text after the last dot, e.g. com.app.MainActivity gives MainActivity; a name
        // without dots has lastIndexOf -1 and is kept whole.
        result = stackStr.substring(stackStr.lastIndexOf(DOT) + 1);

        return result;
    }

    public static String getLogSavePath() {
        return "";
    }

    public static boolean copyToClipboard(Context context, String msg) {
        // A null context or empty message returns false without touching the clipboard.
        if (context == null || TextUtils.isEmpty(msg)) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("msg", msg));
        return true;
    }

    /**
     * These getters read the context stored by initLogger and throw a NullPointerException if it
     * has not run.
     */
    public static String getAllLogPath() {
        return UqCsvFormatStrategy.getAllLogPath();
    }

    public static String getPkLogPath() {
        return UqCsvFormatStrategy.getPkLogPath();
    }

    public static String getZipSavePath() {
        return UqCsvFormatStrategy.getLogZipPath();
    }

    /**
     * True when either console or file logging is on, so turning off console output alone does not
     * stop messages bound for disk.
     */
    private static boolean enableLog() {
        return enableLog || isLoggingToFileEnabled();
    }

}
