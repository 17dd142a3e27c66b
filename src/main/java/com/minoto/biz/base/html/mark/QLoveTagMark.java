/*
 * Holds the color and underline flag that QLoveTagClickableSpan applies when drawing. The fields
 * are protected so subclasses can print them in toString.
 */
package com.minoto.biz.base.html.mark;

/**
 * 标记
 */
public class QLoveTagMark {

    protected int mColor;
    protected boolean mWithUnderline;

    public QLoveTagMark(int color, boolean withUnderline) {
        mColor = color;
        mWithUnderline = withUnderline;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isWithUnderline() {
        return mWithUnderline;
    }
}
