/*
 * Text view that renders HTML containing the custom qlove_jump and qlove_dialog tags as clickable
 * spans. setHtml parses the markup with Html.fromHtml, using a QWrapperContentHandler around a
 * QLoveHtmlTagHandler. Click callbacks reach the view through onClickToJump and onClickToDialog,
 * which pass them on to the listener registered with setOnClickTagListener.
 */
package com.minoto.biz.base.html;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.noober.background.view.BLTextView;
import com.minoto.biz.base.html.core.QLoveHtmlTagHandler;
import com.minoto.biz.base.html.core.QWrapperContentHandler;

/**
 * 简单的HTML View类
 */
public class QSimpleHtmlTextView extends BLTextView {

    /**
     * Optional listener. When it is null, tag clicks are ignored.
     */
    private OnClickTagListener mOnClickTagListener;
    /**
     * Replaced on each non-empty setHtml call.
     */
    private QWrapperContentHandler mContentHandler;

    public QSimpleHtmlTextView(Context context) {
        super(context);
        initView();
    }

    public QSimpleHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QSimpleHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 点击事件
     *
     * @param clickListener 回调
     */
    public void setOnClickTagListener(OnClickTagListener clickListener) {
        mOnClickTagListener = clickListener;
    }

    private void initView() {
        // Without a LinkMovementMethod, clickable spans in the text would not receive touch
        // events.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setHtml(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Each call uses a new handler pair, so no tag state from earlier HTML carries over.
            mContentHandler = new QWrapperContentHandler(new QLoveHtmlTagHandler());
            // The image getter is null, so img tags get no drawables. The wrapper is passed as the
            // tag handler.
            CharSequence spanned = Html.fromHtml(
                    text,
                    null,
                    mContentHandler);
            setText(spanned);
        } else {
            // Null or empty input clears the text instead of parsing.
            setText("");
        }
    }

    /**
     * Passes a jump click, with its URI, on to the listener. Does nothing when no listener is set.
     */
    public void onClickToJump(View view, String uri) {
        if (mOnClickTagListener != null) {
            mOnClickTagListener.onJump(view,uri);
        }
    }

    public void onClickToDialog(View view, String dialog) {
        if (mOnClickTagListener != null) {
            mOnClickTagListener.onOpenDialog(view,dialog);
        }
    }

    /**
     * Callbacks for the two custom tag actions.
     */
    public interface OnClickTagListener {
        void onJump(View view, String uri);
        void onOpenDialog(View view,String dialog);
    }

}
