package com.minoto.biz.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

/**
 * The chat's message list: pull down for older messages, and a touch on the list is reported
 * first (the chat closes its keyboard and panels then).
 */
public class ChatSwipeView extends SwipeRecyclerView {

    public interface OnTouchDownListener {
        void onTouchDown(View view);
    }

    private OnTouchDownListener onTouchDownListener;

    public ChatSwipeView(Context context) {
        super(context);
    }

    public ChatSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchDownListener(OnTouchDownListener listener) {
        onTouchDownListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onTouchDownListener != null) {
            onTouchDownListener.onTouchDown(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
