/*
 * Carries a dialog name along with the color and underline flag inherited from the tag mark.
 * QLoveDialogSpan casts its mark to this type so that a click can pass the name to the text view.
 */
package com.minoto.biz.base.html.mark;

/**
 * 对话框
 */
public class QLoveDialogMark extends QLoveTagMark {

    private String mDialogName;

    public QLoveDialogMark(String dialogName, int color, boolean withUnderline) {
        super(color, withUnderline);
        mDialogName = dialogName;
    }

    public String getDialogName() {
        return mDialogName;
    }

    @Override
    public String toString() {
        // The string shows the dialog name and the inherited styling fields, which the parent
        // exposes as protected.
        return "QLoveDialogMark{" +
            "mDialogName='" + mDialogName + '\'' +
            ", mColor=" + mColor +
            ", mWithUnderline=" + mWithUnderline +
            '}';
    }
}
