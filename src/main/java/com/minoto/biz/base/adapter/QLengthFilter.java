/*
 * Caps the length of text in an editable field, measuring it with LengthUtils.getStringCount
 * rather than with the plain character count. onLengthOverflow is a hook that subclasses can
 * override; it is passed on to LengthUtils.getByCount when input has to be cut.
 */
package com.minoto.biz.base.adapter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.minoto.biz.base.utils.LengthUtils;

public class QLengthFilter implements InputFilter {

    private int maxLength;

    public QLengthFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, and returning "" lets it go through unchanged.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Counts dest without the range being replaced.
        int dIndex = LengthUtils.getStringCount(dest.toString().substring(0, dstart) + dest.toString().substring(dend));
        if (dIndex >= maxLength) {
            return "";
        }

        if (dIndex + LengthUtils.getStringCount(source.toString()) <= maxLength) {
            return source;
        }
        // The input is cut to the remaining budget. For example, with maxLength 10 and dIndex 8,
        // getByCount receives a budget of 2.
        return LengthUtils.getByCount(source.toString(), maxLength - dIndex, false, this::onLengthOverflow);
    }

    protected void onLengthOverflow() {

    }

}
