/*
 * A banner pinned to the top of a FrameLayout that shows one chat message's sender and preview. A
 * static weak reference tracks the banner on screen, so show either returns it when it sits in the
 * same container or dismisses it and adds a fresh one. Tapping opens the sender's chat through the
 * chat API and dismisses the banner; dismiss detaches the view and clears the tracking reference
 * only while it still points to this banner. Callers get a banner from show first, then fill it
 * with showMessage.
 */
package com.minoto.biz.message.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.minoto.api.chat.ChatObject;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.databinding.QloveChatMessageNoticeBinding;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.ModuleIMUtils;

import java.lang.ref.WeakReference;

/**
 * The "new message" banner at the top of a screen (MessageNoticeManager shows one message at a
 * time); a tap opens the chat with its sender. One banner exists at a time.
 */
public class MessageNoticeView extends FrameLayout {

    /**
     * Weak so this static does not keep a banner alive on its own; get() returns null once the
     * view has been collected.
     */
    private static WeakReference<MessageNoticeView> sShowing = new WeakReference<>(null);

    private final QloveChatMessageNoticeBinding binding;
    /**
     * Set by dismiss and never cleared, so a dismissed instance is not handed out again by show.
     */
    private boolean dismissing;
    private ChatMessage message;

    private MessageNoticeView(Context context) {
        super(context);
        binding = QloveChatMessageNoticeBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(v -> {
            // There is no message until showMessage runs, so such a tap is ignored and the banner
            // stays.
            if (message == null) {
                return;
            }
            BriefUserInfo sender = message.getSenderUserInfo();
            // The chat is keyed by sender id alone; nickname and avatar are added only when sender
            // info is present.
            ChatObject chatObject = new ChatObject(message.getSendUserId());
            if (sender != null) {
                chatObject.setNickname(sender.nickName).setAvatar(sender.avatar);
            }
            ModuleIMUtils.getChatApi().openChat(getContext(), chatObject);
            dismiss();
        });
    }

    /**
     * Over the activity's content, below the status bar.
     */
    public static MessageNoticeView show(Activity activity) {
        // Casts the activity's content view to FrameLayout and uses the status bar height as the
        // top margin, so the banner sits just below the bar.
        return show((FrameLayout) activity.findViewById(android.R.id.content), BarUtils.getStatusBarHeight());
    }

    /**
     * At the top of the container, topMargin px down. A banner already there is reused; one
     * elsewhere is dismissed first.
     */
    public static MessageNoticeView show(FrameLayout container, int topMargin) {
        MessageNoticeView view = sShowing.get();
        // Reuse needs all three: a live banner, the same parent, and not already dismissed.
        // Calling show twice for one container returns the same view, while a call for another
        // container removes the old banner first.
        if (view != null && view.getParent() == container && !view.dismissing) {
            return view;
        }
        dismissIfExists();
        view = new MessageNoticeView(container.getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = topMargin;
        container.addView(view, params);
        sShowing = new WeakReference<>(view);
        return view;
    }

    public static void dismissIfExists() {
        MessageNoticeView view = sShowing.get();
        if (view != null) {
            view.dismiss();
        }
    }

    public boolean isDismissing() {
        return dismissing;
    }

    /**
     * Sender fields are filled only when sender info exists and otherwise keep their previous
     * text; the preview is always set.
     */
    public void showMessage(ChatMessage message) {
        this.message = message;
        BriefUserInfo sender = message.getSenderUserInfo();
        if (sender != null) {
            binding.avatar.setImage(sender.avatar);
            binding.tvName.setText(sender.nickName);
            binding.tvAge.setText(ChatUtils.getAge(sender.age));
            binding.tvLocation.setText(ChatUtils.getPosition(sender.locationName));
        }
        binding.tvContent.setText(message.getPreview());
    }

    private void dismiss() {
        dismissing = true;
        // The parent check lets dismiss run on a view that is already detached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Clears only when this banner is still the tracked one, so dismissing an older banner
        // does not forget a newer one.
        if (sShowing.get() == this) {
            sShowing.clear();
        }
    }
}
