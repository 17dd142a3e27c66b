/*
 * Carries a URI along with the inherited color and underline flag. QLoveJumpSpan casts its mark to
 * this type and hands the URI to the text view when clicked.
 */
package com.minoto.biz.base.html.mark;

/**
 * 跳转标签
 */
public class QLoveJumpMark extends QLoveTagMark {

    private String mUri;

    public QLoveJumpMark(String uri, int color, boolean withUnderline) {
        super(color, withUnderline);
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public String toString() {
        return "QLoveJumpMark{" +
            "mUri='" + mUri + '\'' +
            ", mColor=" + mColor +
            ", mWithUnderline=" + mWithUnderline +
            '}';
    }
}
