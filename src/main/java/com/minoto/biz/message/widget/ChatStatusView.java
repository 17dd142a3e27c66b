/*
 * Status marker beside an outgoing chat message. Each public method picks one state and passes an
 * icon resource, a text resource, or neither to show, which displays exactly what it was given and
 * hides the other child.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveMessageChatStatusViewBinding;

/**
 * State of an own message: sending, failed (tap to resend), sent but unread, read.
 */
public class ChatStatusView extends FrameLayout {

    private final QloveMessageChatStatusViewBinding binding;

    public ChatStatusView(Context context) {
        this(context, null);
    }

    public ChatStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = QloveMessageChatStatusViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void showSending() {
        show(R.drawable.qlove_chat_ic_sending, 0);
    }

    public void showFailed() {
        show(R.drawable.qlove_chat_ic_failed, 0);
    }

    public void showUnRead() {
        show(0, R.string.qlove_chat_unread);
    }

    public void showRead() {
        show(0, R.string.qlove_chat_read);
    }

    /**
     * Zero in either argument means "none": that child is set to GONE and its old content is left
     * in place. For example showUnRead passes (0, unread string), so the icon disappears and only
     * the receipt text shows; showSending does the reverse.
     */
    private void show(int icon, int text) {
        binding.ivStatus.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) {
            binding.ivStatus.setImageResource(icon);
        }
        binding.tvReceipt.setVisibility(text != 0 ? View.VISIBLE : View.GONE);
        if (text != 0) {
            binding.tvReceipt.setText(text);
        }
    }
}
