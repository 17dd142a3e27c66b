/*
 * Cuts a string down to a width budget in which each char counts 1 or 2, using its encoded byte
 * length in the platform default charset. getByCount walks the chars and keeps each one while the
 * running total stays within the budget. On the first char that overflows, it drops a dangling
 * high surrogate, notifies the optional listener, optionally appends "…" and stops. getStringCount
 * totals the same measure over the whole string.
 */
package com.minoto.biz.base.utils;

import android.text.TextUtils;

/**
 * 根据字节数来获取字符串，如字节数限制为20，中文为每个2字节，英文为每个1字节
 */
public final class LengthUtils {

    private LengthUtils() {
    }

    public static String getByCount(String src, int count) {
        // Defaults to appending "…" on overflow, with no listener.
        return getByCount(src, count, true, null);
    }

    public static String getByCount(String source, int count, boolean isNewElegant, OnLengthOverflowListener listener) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        String result = "";
        int currentCount = 0;

        char[] chars = source.toCharArray();
        for (char aChar : chars) {
            // The total keeps growing across chars, so the first char that pushes it past count
            // ends the loop. For example, with count 3 and "ab中c": a→1, b→2, 中→4, which gives
            // "ab…".
            currentCount += getCharLength(aChar);
            if (currentCount <= count) {
                result += aChar;
            } else {
                // If the last kept char is a high surrogate, the overflowing char is its low half,
                // so the lone half is removed rather than left as half a pair.
                if (!result.isEmpty() && Character.isHighSurrogate(result.charAt(result.length() - 1))) {
                    result = result.substring(0, result.length() - 1);
                }
                if (listener != null) {
                    listener.onLengthOverflow();
                }

                if (isNewElegant) {
                    // The ellipsis is added after the budget check, so the result can exceed
                    // count.
                    result += "…";
                }
                break;
            }
        }

        return result;
    }

    public static int getStringCount(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }

        int count = 0;

        char[] chars = src.toCharArray();
        for (char aChar : chars) {
            count += getCharLength(aChar);
        }

        return count;
    }

    public static int getCharLength(char c) {
        int byteCount = String.valueOf(c).getBytes().length;
        // Chars of one or two bytes (ASCII, Latin) count 1; wider ones, such as three-byte CJK in
        // UTF-8, count 2.
        return byteCount <= 2 ? 1 : 2;
    }

    public interface OnLengthOverflowListener {
        void onLengthOverflow();
    }
}
