package com.minoto.biz.message.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the message lists and chat bubbles.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * List time: "HH:mm" today, "昨天" yesterday, "MM-dd" this year, "yyyy-MM-dd" before. With
     * withTime, yesterday and older dates are followed by " HH:mm".
     */
    public static String formatTime(long time, boolean withTime) {
        String day = day(time, "MM-dd", "yyyy-MM-dd");
        if (day == null) {
            return format(time, "HH:mm");
        }
        return withTime ? day + " " + format(time, "HH:mm") : day;
    }

    /**
     * Chat bubble time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM月dd日 HH:mm" this year,
     * "yyyy年MM月dd日 HH:mm" before.
     */
    public static String beautifyTime(long time) {
        String day = day(time, "MM月dd日", "yyyy年MM月dd日");
        return day == null ? format(time, "HH:mm") : day + " " + format(time, "HH:mm");
    }

    /** Null for today, "昨天" for yesterday, else the date in the pattern for this year or before. */
    private static String day(long time, String thisYear, String before) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(time, before);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days <= 0) {
            return null;
        }
        return days == 1 ? "昨天" : format(time, thisYear);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
