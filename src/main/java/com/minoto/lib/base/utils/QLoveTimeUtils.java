package com.minoto.lib.base.utils;

import java.util.Calendar;
import java.util.Locale;

public class QLoveTimeUtils {

    /** Whether the time in milliseconds falls on today's date. */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** Seconds as minutes and seconds, e.g. 125 gives "02:05". */
    public static String converter2mmss(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
