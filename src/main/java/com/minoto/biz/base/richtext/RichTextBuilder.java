/*
 * Joins text pieces into one SpannableStringBuilder and can give a piece a foreground color. start
 * and end follow the range of the last piece so that its span lands on exactly that text.
 */
package com.minoto.biz.base.richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 用法
 * RichTextBuilder.newBuild().append("请输入昵称0-6个字符", Color.WHITE).append("（无标点符号，昵称能帮助更多人认识你）", Color.YELLOW).build()
 */

public class RichTextBuilder {
    private int start = 0;
    private int end = 0;
    private SpannableStringBuilder sb = new SpannableStringBuilder();

    public static RichTextBuilder newBuild() {
        return new RichTextBuilder();
    }

    public RichTextBuilder append(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        // end is the builder's length after the previous piece. For example, after "ab" end is 2,
        // so appending "cde" gives start 2 and end 5.
        start = end;
        end = start + text.length();
        sb.append(text);
        return this;
    }

    public RichTextBuilder append(String text, int textColor) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        ForegroundColorSpan stringSpan = new ForegroundColorSpan(textColor);
        return appendSpan(text, stringSpan);
    }

    private RichTextBuilder appendSpan(String text, Object span) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        start = end;
        end = start + text.length();
        sb.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the color.
        sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        // Returns the live builder, not a copy, so appending after build() changes the text
        // already handed out.
        return sb;
    }

    private RichTextBuilder() {
    }
}
