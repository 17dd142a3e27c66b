/*
 * Static helpers for the mark-then-span pattern used by custom HTML tag handlers. start places a
 * zero-width mark at the current end of the text. When the tag closes, getLast finds that mark and
 * setSpanFromMark swaps it for real spans covering the text added since.
 */
package com.minoto.biz.base.html.core;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;

/**
 * 自定义富文本Tag标签的Span工具
 */

public class QLoveTagUtils {
    public static final void start(Editable out, Object mark) {
        int where = out.length();
        // A zero-length SPAN_MARK_MARK span stays in front of text appended at its position, so
        // getSpanStart later still returns the opening offset.
        out.setSpan(mark, where, where, Spannable.SPAN_MARK_MARK);
    }

    /**
     * Combines getLast and setSpanFromMark. Does nothing if no span of the given kind exists.
     */
    public static final void end(Editable out, Class kind, Object repl) {
        Object obj = getLast(out, kind);

        if (obj != null) {
            setSpanFromMark(out, obj, repl);
        }
    }

    /**
     * Returns null when no span of that kind exists. Otherwise returns the last one getSpans
     * returns.
     */
    public static final <T> T getLast(Spanned text, Class<T> kind) {
        T[] spans = text.getSpans(0, text.length(), kind);
        if (spans.length == 0) {
            return null;
        } else {
            return spans[spans.length - 1];
        }
    }

    /**
     * Example: a mark at 5 with a text length of 12 gives spans covering 5 to 12. If the tag
     * enclosed no text (start equals length), the mark is removed and no span is added.
     */
    public static final void setSpanFromMark(Spannable text, Object mark, Object... spans) {
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();

        if (where != len) {
            for (Object span : spans) {
                text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
