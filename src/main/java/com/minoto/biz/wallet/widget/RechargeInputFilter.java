/*
 * Android InputFilter that keeps an edit only if the resulting text parses as a number within min
 * and max, with a 0.005 tolerance, and that limits the digits after the decimal point. A lone
 * point typed into an empty field becomes "0.". Returning null keeps the edit, and returning an
 * empty string drops the inserted text.
 */
package com.minoto.biz.wallet.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.minoto.lib.base.logger.QuLogUtils;

public class RechargeInputFilter implements InputFilter {

    private double min;
    private double max;

    private int maxDecimalLength = 1;

    private static final String POINT = ".";

    public RechargeInputFilter(double min, double max) {
        this(min,max,1);
    }
    public RechargeInputFilter(double min, double max, int maxDecimalLength) {
        this.min = min;
        this.max = max;
        this.maxDecimalLength = maxDecimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (POINT.contentEquals(source) && (dest.toString().length() == 0)) {
                return "0.";
            }
            if(dest.toString().contains(POINT)){
                int index = dest.toString().indexOf(POINT);
                // substring(index) includes the point itself. With the default limit of 1, "12."
                // counts 1 and still accepts a digit, while "12.3" counts 2, so any further
                // inserted text is dropped.
                if(dest.toString().substring(index).length() > maxDecimalLength){
                    return "";
                }
            }

            // Deletions are kept, as before.
            if (start == end) {
                return null;
            }
            // The candidate is the text as it would read after this edit. Unparseable text,
            // such as "-", is logged and refused.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            float num = Float.parseFloat(result);
            if (isInRange(min, max, num)) {
                return null;
            }
        } catch (NumberFormatException e) {
            QuLogUtils.w(e.getMessage());
        }
        return "";
    }

    /**
     * Works for bounds given in either order, because it swaps which bound is treated as the lower
     * one.
     */
    private boolean isInRange(double currentMinRange, double currentMaxRange, double value) {
        if (currentMaxRange > currentMinRange) {
           return greaterThan(value,currentMinRange) && greaterThan(currentMaxRange,value);
        } else {
            return greaterThan(value,currentMaxRange) && greaterThan(currentMinRange,value);
        }
    }

    /**
     * Compares with 0.005 of slack. With min 0.1, a lone "0" gives 0.005 < 0.1 and is refused.
     */
    private boolean greaterThan(double a, double b) {
        //精度误差
        return a + 0.005 >= b;
    }

}
