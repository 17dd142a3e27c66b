/*
 * Base span for tag marks: it draws its text in the mark's color, with or without underline, and
 * leaves onClick to the subclasses.
 */
package com.minoto.biz.base.html.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.minoto.biz.base.html.mark.QLoveTagMark;

/**
 * 标签父类
 */
public abstract class QLoveTagClickableSpan extends ClickableSpan {

    protected QLoveTagMark mQLoveTagMark;

    public QLoveTagClickableSpan(QLoveTagMark QLoveTagMark) {
        mQLoveTagMark = QLoveTagMark;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This override does not call super, so the mark's color replaces the theme link color and
        // the mark's flag replaces ClickableSpan's default underline.
        ds.linkColor = mQLoveTagMark.getColor();
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(mQLoveTagMark.isWithUnderline());
    }

}
