package com.norvarel.framework.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the maker's framework: time formats. */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** Hours and minutes, e.g. "09:05". */
    public static String getHM(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }
}
