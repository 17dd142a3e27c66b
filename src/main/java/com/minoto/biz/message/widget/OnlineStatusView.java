/*
 * Text view for a peer's online state that hides itself for a null or unknown status and otherwise
 * shows the status description.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.minoto.api.chat.QLoveOnlineStatusEnum;

/**
 * The peer's online state under the chat title, in the status's own words; hidden when unknown.
 */
public class OnlineStatusView extends AppCompatTextView {

    public OnlineStatusView(Context context) {
        super(context);
    }

    public OnlineStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnlineStatus(QLoveOnlineStatusEnum status) {
        if (status == null || status == QLoveOnlineStatusEnum.kUnknown) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(status.getDesc());
        // Enabled only for kOnline and kLoving, so any styling tied to the enabled state sets
        // these two apart from every other known status.
        setEnabled(status == QLoveOnlineStatusEnum.kOnline || status == QLoveOnlineStatusEnum.kLoving);
    }
}
