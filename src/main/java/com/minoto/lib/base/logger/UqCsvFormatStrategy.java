/*
 * Turns each log call into one CSV line of epoch milliseconds, formatted time, level name, tag and
 * message, then hands it to a LogStrategy, by default a disk writer on its own background thread.
 * The static context set by initContext picks the directories: the app's external files dir when
 * storage is mounted, else internal files. initContext must come before the path methods and
 * before build() without a custom LogStrategy, as both read that context.
 */
package com.minoto.lib.base.logger;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UqCsvFormatStrategy implements FormatStrategy {

    /**
     * Stands in for line breaks so each record stays on a single CSV line.
     */
    private static final String NEW_LINE_REPLACEMENT = " <br> ";
    private static final String SEPARATOR = ",";

    /**
     * One Date reused for every record, reset to the current time in log.
     */
    private final Date date;
    private final SimpleDateFormat dateFormat;
    private final LogStrategy logStrategy;
    private final String tag;
    private static Context mContext;

    private static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Static priority-to-name table, filled again by each constructor with the same entries.
     */
    private static SparseArray<String> mLevelMap = new SparseArray<>();

    private UqCsvFormatStrategy(Builder builder) {
        date = builder.date;
        dateFormat = builder.dateFormat;
        logStrategy = builder.logStrategy;
        tag = builder.tag;

        mLevelMap.put(Logger.VERBOSE, "VERBOSE");
        mLevelMap.put(Logger.DEBUG, "DEBUG");
        mLevelMap.put(Logger.INFO, "INFO");
        mLevelMap.put(Logger.WARN, "WARN");
        mLevelMap.put(Logger.ERROR, "ERROR");
        mLevelMap.put(Logger.ASSERT, "ASSERT");
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    static String logLevel(int value) {
        // A priority without an entry, such as 99, yields UNKNOWN.
        return mLevelMap.get(value, "UNKNOWN");
    }

    public static String getLogZipPath() {
        String dirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = mContext.getExternalFilesDir(null);
            // Mounted storage without an external files dir returns an empty string, not a path.
            if (file == null) {
                return dirPath;
            } else {
                dirPath = file.getAbsolutePath();
            }
        } else {
            dirPath = mContext.getFilesDir().getAbsolutePath();
        }
        dirPath = dirPath + "/logzip";

        return dirPath;
    }

    public static void initContext(Context context) {
        mContext = context;
    }

    /**
     * Same directory choice as getLogZipPath, with /logger appended.
     */
    public static String getAllLogPath() {
        String dirPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = mContext.getExternalFilesDir(null);
            if (file == null) {
                return dirPath;
            } else {
                dirPath = file.getAbsolutePath();
            }
        } else {
            dirPath = mContext.getFilesDir().getAbsolutePath();
        }
        dirPath = dirPath + "/logger";

        return dirPath;
    }

    public static String getPkLogPath() {
        String dirPath = "";
        String savePath = getAllLogPath();

        // An empty base stays empty, so callers get "" rather than "/log"; otherwise the result is
        // <base>/logger/log.
        if (!TextUtils.isEmpty(savePath)) {
            dirPath = savePath + "/log";
        }

        return dirPath;
    }

    /**
     * Example: with tag APP, a DEBUG call tagged Net carrying "a", a newline, "b" becomes
     * <millis>,<time>,DEBUG,APP-Net,a <br> b plus a line separator.
     */
    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String tag = formatTag(onceOnlyTag);

        // Both time columns come from this one instant.
        date.setTime(System.currentTimeMillis());

        StringBuilder builder = new StringBuilder();

        // machine-readable date/time
        builder.append(Long.toString(date.getTime()));
        builder.append(SEPARATOR);

        // human-readable date/time
        builder.append(dateFormat.format(date));
        builder.append(SEPARATOR);

        // level
        builder.append(logLevel(priority));
        builder.append(SEPARATOR);

        // tag
        builder.append(tag);
        builder.append(SEPARATOR);

        // message
        if (message.contains(NEW_LINE)) {
            // a new line would break the CSV format, so we replace it here
            message = message.replaceAll(NEW_LINE, NEW_LINE_REPLACEMENT);
        }
        builder.append(message);

        // new line
        builder.append(NEW_LINE);

        // The combined tag goes to the strategy too, not the raw per-call tag.
        logStrategy.log(priority, tag, builder.toString());
    }

    private String formatTag(String tag) {
        // With base tag APP: null, empty or APP gives APP, and Net gives APP-Net.
        if (!TextUtils.isEmpty(tag) && !tag.equals(this.tag)) {
            return this.tag + "-" + tag;
        }
        return this.tag;
    }

    public static final class Builder {

        /**
         * 1 * 500 * 1024 = 512000 bytes, passed to the write handler as its size limit.
         */
        private static final int MAX_BYTES = 1 * 500 * 1024;

        Date date;
        SimpleDateFormat dateFormat;
        LogStrategy logStrategy;
        /**
         * Used when tag() is never called.
         */
        String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder date(Date val) {
            date = val;
            return this;
        }

        public Builder dateFormat(SimpleDateFormat val) {
            dateFormat = val;
            return this;
        }

        public Builder logStrategy(LogStrategy val) {
            logStrategy = val;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Fills unset fields: the current time, a UK-locale yyyy.MM.dd HH:mm:ss.SSS format, and a
         * disk strategy.
         */
        public UqCsvFormatStrategy build() {
            if (date == null) {
                date = new Date();
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            }
            if (logStrategy == null) {
                // Needs initContext first, since the folder comes from the stored context.
                String folder = UqCsvFormatStrategy.getPkLogPath();
                HandlerThread ht = new HandlerThread("AndroidFileLogger." + folder, Process.THREAD_PRIORITY_BACKGROUND);
                // The thread is started before getLooper so a looper exists; each build without a
                // custom strategy starts another thread.
                ht.start();
                QuDiskLogStrategy.WriteHandler handler = new QuDiskLogStrategy.WriteHandler(ht.getLooper(), folder, MAX_BYTES);
                logStrategy = new DiskLogStrategy(handler);
            }
            // The constructor also fills the shared level table.
            return new UqCsvFormatStrategy(this);
        }
    }
}
