/*
 * Tracks how many times something has happened per preference key, stored as a comma-separated
 * string through QuSpUtils. addTimes writes "millis,count": the count is raised if the stored
 * timestamp is today and reset to 1 otherwise, and the timestamp is refreshed each time.
 * todayTimesLimit reads the same record and reports whether today's count has reached a limit.
 * timesLimit reads the third field of a record instead, with no date check.
 */
package com.minoto.biz.base.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.minoto.lib.base.logger.QuLogUtils;

public class QuSpDataHelper {

    /**
     * An empty key means no limit (false). A limit of zero or less means always limited (true).
     */
    public static boolean todayTimesLimit(String timesEachDayKey, int limitTimesEachDay) {
        if (TextUtils.isEmpty(timesEachDayKey)) {
            return false;
        } else if (limitTimesEachDay <= 0) {
            return true;
        }
        String timesEachDay = QuSpUtils.getSharedStringData(timesEachDayKey);
        boolean isLimit = false;
        String timeLongStr = "";
        String timesIntStr = "0";
        // A missing or malformed record leaves timestamp "" and count "0", which reads as not
        // limited.
        if (!TextUtils.isEmpty(timesEachDay) && timesEachDay.split(",").length >= 2) {
            timeLongStr = timesEachDay.split(",")[0];
            timesIntStr = timesEachDay.split(",")[1];
        }

        int timesIntTemp = 0;
        boolean isToday = false;
        try {
            // getLong never throws, so only the count parse can fail. A failed parse leaves
            // isLimit false. A stale timestamp, such as the 0 from a bad parse, is not today and
            // so is never limited.
            isToday = TimeUtils.isToday(getLong(timeLongStr));
            timesIntTemp = Integer.parseInt(timesIntStr);
            if (isToday && timesIntTemp >= limitTimesEachDay) {
                isLimit = true;
            }
        } catch (NumberFormatException e) {
        }
        QuLogUtils.w(" timesEachDay key = " + timesEachDayKey + "  timesIntTemp = " + timesIntTemp);
        return isLimit;
    }

    /**
     * Returns 0 for empty, null or non-numeric input.
     */
    private static long getLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return 0L;
    }

    public static boolean timesLimit(String timesKey, int limitTimes) {
        if (TextUtils.isEmpty(timesKey)) {
            return false;
        }
        String timesSharedData = QuSpUtils.getSharedStringData(timesKey);
        String timesStr = "0";
        // Reads the count from index 2, so the record needs at least three comma-separated fields;
        // otherwise the count is treated as 0.
        if (!TextUtils.isEmpty(timesSharedData) && timesSharedData.split(",").length >= 3) {
            timesStr = timesSharedData.split(",")[2];
        }

        int timesIntTemp = 0;
        boolean isLimit = false;
        try {
            timesIntTemp = Integer.parseInt(timesStr);
            // Here the limit is not guarded, so a limit of 0 or less is always reached.
            if (timesIntTemp >= limitTimes) {
                isLimit = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        QuLogUtils.w(" timesEachDay key = " + timesKey + "  timesIntTemp = " + timesIntTemp);
        return isLimit;
    }

    public static void addTimes(String timesEachDayKey) {
        if (TextUtils.isEmpty(timesEachDayKey)) {
            return;
        }
        String timesEachDay = QuSpUtils.getSharedStringData(timesEachDayKey);
        String timeLongStr = "";
        String timesIntStr = "0";
        if (!TextUtils.isEmpty(timesEachDay) && timesEachDay.split(",").length >= 2) {
            timeLongStr = timesEachDay.split(",")[0];
            timesIntStr = timesEachDay.split(",")[1];
        }

        int timesIntTemp = 0;
        boolean isToday = false;
        try {
            // isToday is set before the count parse, so if today's count is unparseable the result
            // is 0 + 1 = 1.
            isToday = TimeUtils.isToday(getLong(timeLongStr));
            timesIntTemp = Integer.parseInt(timesIntStr);
        } catch (NumberFormatException e) {
        }
        if (isToday) {
            timesIntTemp++;
        } else {
            timesIntTemp = 1;
        }
        // The timestamp is always rewritten, so "today" means the day of the last increment.
        QuSpUtils.setSharedStringData(timesEachDayKey, System.currentTimeMillis() + "," + timesIntTemp);
    }
}
