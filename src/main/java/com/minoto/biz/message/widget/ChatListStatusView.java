/*
 * A full-area status message for a list, shown either as a load failure whose text can be tapped
 * to retry or as an empty notice with caller-supplied text. One failed flag, set by whichever show
 * method ran last, decides whether a tap on the text reaches the retry listener, so taps on an
 * empty notice do nothing.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveMessageListStatusViewBinding;

/**
 * Shown in place of a list that failed to load (tap to retry) or is empty.
 */
public class ChatListStatusView extends FrameLayout {

    public interface OnRequestRetryListener {
        void onRetry();
    }

    private final QloveMessageListStatusViewBinding binding;
    private OnRequestRetryListener retryListener;
    /**
     * True only after showFailed and until the next showEmpty; the click handler checks it so a
     * retry is requested only in the failure state.
     */
    private boolean failed;

    public ChatListStatusView(Context context) {
        this(context, null);
    }

    public ChatListStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = QloveMessageListStatusViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.txtStatus.setOnClickListener(v -> {
            if (failed && retryListener != null) {
                retryListener.onRetry();
            }
        });
    }

    public void setRequestRetryListener(OnRequestRetryListener listener) {
        retryListener = listener;
    }

    /**
     * Neither show method hides the view again; making it gone once the list has content is left
     * to the caller.
     */
    public void showFailed() {
        failed = true;
        binding.txtStatus.setText(R.string.qlove_chat_load_failed);
        setVisibility(VISIBLE);
    }

    public void showEmpty(String text) {
        failed = false;
        binding.txtStatus.setText(text);
        setVisibility(VISIBLE);
    }
}
