/*
 * Dialog span: the parent span supplies the styling, and a click forwards the mark's dialog name
 * to the hosting QSimpleHtmlTextView.
 */
package com.minoto.biz.base.html.span;

import android.view.View;

import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.base.html.mark.QLoveDialogMark;
import com.minoto.biz.base.html.mark.QLoveTagMark;

/**
 * 对话框
 */
public class QLoveDialogSpan extends QLoveTagClickableSpan {

    private QLoveDialogMark mQLoveDialogMark;

    public QLoveDialogSpan(QLoveTagMark QLoveTagMark) {
        super(QLoveTagMark);

        // The cast throws ClassCastException unless the mark is a QLoveDialogMark, so the mark
        // type must match this span.
        mQLoveDialogMark = (QLoveDialogMark) QLoveTagMark;
    }

    @Override
    public void onClick(View widget) {
        // A click from any other kind of view does nothing.
        if(widget instanceof QSimpleHtmlTextView){
            ((QSimpleHtmlTextView) widget).onClickToDialog(widget, mQLoveDialogMark.getDialogName());
        }
    }
}
