/*
 * Holds small stateless helpers: the safe top inset for an Activity, a check against the logged-in
 * user's id, and compact number formatting with k/w units truncated to one decimal.
 */
package com.minoto.biz.base.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.minoto.biz.base.account.QuAccountManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 通用工具类.
 */
public final class QLoveUtils {
    private QLoveUtils() {
    }

    /**
     * 获取刘海高度在状态栏高度中的最大值
     */
    public static int getStatusBarOrNotchHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        // Takes the larger of status bar height and notch height, so content clears whichever is
        // taller.
        return Math.max(ImmersionBar.getStatusBarHeight(activity), ImmersionBar.getNotchHeight(activity));
    }

    /**
     * 判断用户id是否和自己一致
     */
    public static boolean isMe(long userId) {
        // Compares against the id held by QuAccountManager.
        return QuAccountManager.getInstance().getLongUserId() == userId;
    }

    public static String formatNum(double sourceNum) {
        double transNum = 0;
        String unit = "";

        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // DOWN truncates toward zero, so 1.99 shows as "1.9", not "2.0".
        decimalFormat.setRoundingMode(RoundingMode.DOWN); //RoundingMode.DOWN截断

        //大于1W，保留一位小数并将展示单位转换为w
        if (sourceNum >= 10000) {
            unit = "w";
            transNum = sourceNum / 10000;
        } else if (sourceNum >= 1000) {//大于1000，保留一位小数并将展示单位转换为k
            unit = "k";
            transNum = sourceNum / 1000;
        } else { //小于1000，不进行任何转换，保留一位小数
            transNum = sourceNum;
        }
        String numStr = decimalFormat.format(transNum);
        if (numStr.endsWith(".0")) {
            // This strips a trailing ".0", so 10000 gives "1w" rather than "1.0w".
            numStr = numStr.replace(".0", "");
        }
        return numStr + unit;
    }
}
