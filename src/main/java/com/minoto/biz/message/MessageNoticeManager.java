/*
 * Shows incoming chat messages, other than types 0 and 1, one at a time as an in-app notice. The
 * constructor subscribes to ChatMsgDispatcher, and each qualifying message gets its sender's brief
 * info from UserInfoManager before it joins a FIFO queue. The queue head is shown on the top
 * activity or on the home-page container. A main-looper Handler fires every 3 seconds to drop the
 * head and show the next one. When the queue is empty on a tick the notice is dismissed and the
 * cycle stops.
 */
package com.minoto.biz.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.minoto.api.chat.IMessageNoticeView;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.widget.MessageNoticeView;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;

import java.util.LinkedList;
import java.util.Queue;

public class MessageNoticeManager {

    private static final String TAG = MessageNoticeManager.class.getSimpleName();

    /**
     * The Holder class builds the instance once, on first call; the dispatcher listener is
     * registered in that constructor, so no notices flow until getInstance has been called.
     */
    public static MessageNoticeManager getInstance() {
        return MessageNoticeManager.Holder.instance;
    }

    private Queue<ChatMessage> messageQueue;

    /**
     * 首页用于展示消息提示的容器View，由使用者设置
     */
    private FrameLayout homePageView;

    private Handler handler;

    private static final int MSG_SHOW_NEXT_MESSAGE = 1;
    /**
     * 3 * 1000 = 3000 ms per notice.
     */
    private static final long MESSAGE_SHOW_DURATION = 3 * 1000; //每条消息展示3秒;
    /**
     * Counts ticks that found the queue empty; zeroed whenever a message is actually shown.
     */
    private int showTimes;

    private MessageNoticeManager() {
        messageQueue = new LinkedList<>();
        // Runs on the main looper, so the rotation and all view work happen on the UI thread;
        // returning true marks the message handled.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_SHOW_NEXT_MESSAGE) {
                showNextMessage();
            }
            return true;
        });
        ChatMsgDispatcher.getInstance().registerMessageListener(message -> {
            if(message.getContent() instanceof ChatMessage){
                ChatMessage contentMsg = (ChatMessage) message.getContent();
                // Messages of type 0 and 1 never produce a notice.
                if(contentMsg.messageType != 0 && contentMsg.messageType != 1){
                    try {
                        // The IM sender id arrives as a String; if it fails to parse, the message
                        // is still queued with whatever sendUserId it already had.
                        contentMsg.setSendUserId(Long.parseLong(message.getSendId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    receiveMessage(contentMsg);
                }
            }
        });
    }

    public void setHomePageView(FrameLayout view) {
        homePageView = view;
    }

    public FrameLayout getHomePageView() {
        return homePageView;
    }

    /**
     * Only the queue is cleared; a pending tick still fires, finds the queue empty and dismisses
     * the notice.
     */
    public void reset() {
        messageQueue.clear();
    }

    private void receiveMessage(ChatMessage message) {
        // A message joins the queue only after its user info is emitted, so queue order follows
        // lookup completion: a cached sender can overtake one still being fetched.
        UserInfoManager.getBriefUserInfo(message.getSendUserId()).compose(QuScheduler.composeThread()).subscribe(new HttpSubscriber<BriefUserInfo>() {
            @Override
            public void onNext(BriefUserInfo userInfo) {
                message.setSenderUserInfo(userInfo);
                messageQueue.offer(message);
                // A size of 1 means the queue was empty, so display starts now; otherwise the
                // running cycle reaches it. Three quick messages show at 0 s, 3 s and 6 s.
                if (messageQueue.size() == 1) {
                    showFirstMessage();
                }
            }
        });
    }

    private void removeFirstMessage() {
        messageQueue.poll();
    }

    /**
     * peek, not poll: the shown message stays at the head until the next tick removes it.
     */
    private void showFirstMessage() {
        ChatMessage chatMessage = messageQueue.peek();
        MessageNoticeView view = null;
        if (chatMessage == null) {
            showTimes++;
            if(showTimes >= 1){
                MessageNoticeView.dismissIfExists();
            } else {
                checkNextMessageDelay();
            }
            return;
        }
        Activity topActivity = ApplicationUtils.getTaskTop();
        // With no top activity, or when the home activity is on top, the notice goes into
        // homePageView; other activities show it only if they implement IMessageNoticeView and do
        // not ask to hide it.
        if (topActivity != null && !topActivity.getClass().getName().equals("com.minoto.qlove.app.love.HomeActivity")) {
            if (topActivity.isFinishing()) {
                QuLogUtils.w(TAG, "top activity is finishing");
            } else if (topActivity instanceof IMessageNoticeView) {
                // 页面要求隐藏或处于会话列表页时不展示
                boolean show = !((IMessageNoticeView) topActivity).hideNoticeView();
                if(topActivity instanceof QuCommonActivity){
                    QuCommonActivity activity = (QuCommonActivity) topActivity;
                    // The chat list fragment path also suppresses the notice.
                    if ("/qlove_msg/page/chat_list_fragment".equals(activity.fragmentPath)) {
                        show = false;
                    }
                }
                if (show) {
                    view = MessageNoticeView.show(topActivity);
                } else {
                    // When hidden, the whole queue is dropped, so these messages are never shown
                    // later.
                    reset();
                }
            }
        } else {
            if (homePageView != null) {
                view = MessageNoticeView.show(homePageView, 0);
            }
        }

        // If the view is missing or dismissing, the message is skipped but still removed on the
        // next tick.
        if (view != null && !view.isDismissing()) {
            view.showMessage(chatMessage);
            showTimes = 0;
        }

        // removeMessages first keeps at most one pending tick, so every call restarts the 3-second
        // window.
        checkNextMessageDelay();
    }


    /**
     * After reset has emptied the queue, poll returns null harmlessly and showFirstMessage takes
     * the empty branch.
     */
    private void showNextMessage() {
        removeFirstMessage();
        showFirstMessage();
    }

    private void checkNextMessageDelay() {
        handler.removeMessages(MSG_SHOW_NEXT_MESSAGE);
        handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT_MESSAGE, MESSAGE_SHOW_DURATION);
    }

    private static class Holder {
        private static final MessageNoticeManager instance = new MessageNoticeManager();
    }
}
