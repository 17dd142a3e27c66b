/*
 * Jump span: the parent supplies the styling, and a click sends the mark's URI to the hosting
 * QSimpleHtmlTextView's onClickToJump.
 */
package com.minoto.biz.base.html.span;

import android.view.View;

import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.base.html.mark.QLoveJumpMark;
import com.minoto.biz.base.html.mark.QLoveTagMark;

/**
 * 跳转
 */
public class QLoveJumpSpan extends QLoveTagClickableSpan {

    private QLoveJumpMark mJumpMark;

    public QLoveJumpSpan(QLoveTagMark QLoveTagMark) {
        super(QLoveTagMark);

        // The cast throws ClassCastException unless the mark passed in is a QLoveJumpMark.
        mJumpMark = (QLoveJumpMark)QLoveTagMark;
    }

    @Override
    public void onClick(View widget) {
        // A click from any other view type is ignored.
        if(widget instanceof QSimpleHtmlTextView){
            ((QSimpleHtmlTextView) widget).onClickToJump(widget, mJumpMark.getUri());
        }
    }
}
