package com.minoto.biz.message.reddot;

import android.util.LongSparseArray;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.api.chat.ChatEvent;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.ChatMsgDispatcher;
import com.minoto.biz.message.bean.ChatApplyFriendMessage;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.MessageItem;
import com.minoto.biz.message.bean.MessageItemType;
import com.minoto.biz.message.bean.callback.OnMessageItemListener;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.systemmsg.SystemMessage;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unread counts: per private chat, per row of the interaction list (visitors, likes, system,
 * teacher apply), and the tab totals (chats, interactions, friend invitations). The server's
 * counts are loaded on demand; messages arriving through IM add to them. Every change of a total
 * goes to the tab listeners, to the bus (RedDotEvent under {@link #TAG_RED_DOT_UPDATE}) and to the
 * other modules (ChatEvent).
 */
public class RedDotManager {

    public static final String TAG_RED_DOT_UPDATE = "MESSAGE_RED_DOT_UPDATE";
    /** Bus tag (no argument) of a friend invitation that arrived. */
    public static final String TAG_FRIEND_APPLY = "MESSAGE_FRIEND_APPLY";

    public interface RedDotListener {
        void onRedDotChanged(int count);
    }

    private RedDot mRedDot;

    private final LongSparseArray<Integer> mPrivateChatCounts = new LongSparseArray<>();
    private final LongSparseArray<RedDotListener> mPrivateChatListeners = new LongSparseArray<>();
    /** Chats open on screen: their messages are read there, so they add no dot. */
    private final Set<Long> mPausedPrivateChats = new HashSet<>();

    /** Unread count of each interaction row, by MessageItemType.type. */
    private final Map<String, Integer> mMessageCounts = new HashMap<>();
    private final Map<String, RedDotListener> mMessageListeners = new HashMap<>();
    private OnMessageItemListener mMessageItemListener;

    private RedDotListener mChatTabListener;
    private RedDotListener mMessageTabListener;
    private RedDotListener mFriendTabListener;

    public static RedDotManager getInstance() {
        return Holder.INSTANCE;
    }

    private RedDotManager() {
        ChatMsgDispatcher.getInstance().registerMessageListener(this::onMessage);
    }

    private void onMessage(QMessage<QMessageContent> message) {
        QMessageContent content = message.getContent();
        if (content instanceof ChatMessage) {
            long qid;
            try {
                qid = Long.parseLong(message.getSendId());
            } catch (NumberFormatException e) {
                return;
            }
            if (mPausedPrivateChats.contains(qid)) {
                return;
            }
            setPrivateChatCount(qid, getPrivateChatCount(qid) + 1);
            ChatEvent event = new ChatEvent(ChatEvent.EVENT_NEW_MSG);
            event.setUnreadCount(getUnreadMsgCnt());
            UquCompManager.sendEvent(event);
        } else if (content instanceof ActionMessage) {
            addMessageCount(((ActionMessage) content).getActionType());
        } else if (content instanceof SystemMessage) {
            addMessageCount(MessageItemType.SYS_MSG.type);
        } else if (content instanceof ChatApplyFriendMessage) {
            redDot().setFriendCount(redDot().getFriendCount() + 1);
            notifyTotals();
            BusUtils.post(TAG_FRIEND_APPLY);
        }
    }

    public RedDot getRedDot() {
        return mRedDot;
    }

    /** Unread chats and interactions together. */
    public int getUnreadMsgCnt() {
        return mRedDot == null ? 0 : mRedDot.getChatCount() + mRedDot.getMessageCount();
    }

    /** Loads the tab totals from the server. */
    public void loadRedDot() {
        ApiManager.getInstance().getService(ChatService.class)
                .getRedDot()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RedDot>() {
                    @Override
                    public void onNext(RedDot redDot) {
                        mRedDot = redDot;
                        notifyTotals();
                    }
                });
    }

    /** Loads the interaction rows and hands them to the registered message list. */
    public void loadMessageItem() {
        ApiManager.getInstance().getService(ChatService.class)
                .getMessageItems()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<PageResponse<MessageItem>>() {
                    @Override
                    public void onNext(PageResponse<MessageItem> page) {
                        if (page.list != null) {
                            int total = 0;
                            for (MessageItem item : page.list) {
                                mMessageCounts.put(item.getType(), item.getRedDotCount());
                                total += item.getRedDotCount();
                            }
                            redDot().setMessageCount(total);
                            notifyTotals();
                        }
                        if (mMessageItemListener != null) {
                            mMessageItemListener.displayMessageItem(page);
                        }
                    }
                });
    }

    // ************************ private chats ************************

    public int getPrivateChatCount(long qid) {
        return mPrivateChatCounts.get(qid, 0);
    }

    public void initPrivateChatCount(long qid, int count) {
        mPrivateChatCounts.put(qid, Math.max(count, 0));
    }

    public void registerPrivateChatDotListener(long qid, RedDotListener listener) {
        mPrivateChatListeners.put(qid, listener);
    }

    public void clearPrivateChatDotListener() {
        mPrivateChatListeners.clear();
    }

    public void clearPrivateChatDot(long qid) {
        setPrivateChatCount(qid, 0);
    }

    /** While the chat with qid is on screen, its messages add no dot. */
    public void pausePrivateChatDotListener(long qid) {
        mPausedPrivateChats.add(qid);
    }

    public void restartPrivateChatDotListener(long qid) {
        mPausedPrivateChats.remove(qid);
    }

    private void setPrivateChatCount(long qid, int count) {
        int change = count - getPrivateChatCount(qid);
        if (change == 0) {
            return;
        }
        mPrivateChatCounts.put(qid, count);
        RedDotListener listener = mPrivateChatListeners.get(qid);
        if (listener != null) {
            listener.onRedDotChanged(count);
        }
        redDot().setChatCount(redDot().getChatCount() + change);
        notifyTotals();
    }

    // ************************ interaction rows ************************

    public void registerMessageDotListener(RedDotListener teacherApplyListener, RedDotListener visitorListener,
                                           RedDotListener likeListener, RedDotListener systemListener,
                                           OnMessageItemListener messageItemListener) {
        mMessageListeners.put(MessageItemType.TEACHER_APPLY.type, teacherApplyListener);
        mMessageListeners.put(MessageItemType.LATELY_VISITOR.type, visitorListener);
        mMessageListeners.put(MessageItemType.LIKE_ME.type, likeListener);
        mMessageListeners.put(MessageItemType.SYS_MSG.type, systemListener);
        mMessageItemListener = messageItemListener;
    }

    public void clearMessageDotListener() {
        mMessageListeners.clear();
        mMessageItemListener = null;
    }

    public void clearLikeRedDot() {
        setMessageCount(MessageItemType.LIKE_ME.type, 0);
    }

    public void clearVisitorRedDot() {
        setMessageCount(MessageItemType.LATELY_VISITOR.type, 0);
    }

    public void clearTeacherApplyRedDot() {
        setMessageCount(MessageItemType.TEACHER_APPLY.type, 0);
    }

    private void addMessageCount(String type) {
        Integer count = mMessageCounts.get(type);
        setMessageCount(type, (count == null ? 0 : count) + 1);
    }

    private void setMessageCount(String type, int count) {
        Integer old = mMessageCounts.get(type);
        int change = count - (old == null ? 0 : old);
        if (change == 0) {
            return;
        }
        mMessageCounts.put(type, count);
        RedDotListener listener = mMessageListeners.get(type);
        if (listener != null) {
            listener.onRedDotChanged(count);
        }
        redDot().setMessageCount(redDot().getMessageCount() + change);
        notifyTotals();
    }

    // ************************ friends and tabs ************************

    /** One friend invitation less waits for an answer. */
    public void onAcceptFriend() {
        redDot().setFriendCount(redDot().getFriendCount() - 1);
        notifyTotals();
    }

    public void registerTabDotListener(RedDotListener chatListener, RedDotListener messageListener,
                                       RedDotListener friendListener) {
        mChatTabListener = chatListener;
        mMessageTabListener = messageListener;
        mFriendTabListener = friendListener;
    }

    public void clearTabDotListener() {
        mChatTabListener = null;
        mMessageTabListener = null;
        mFriendTabListener = null;
    }

    private RedDot redDot() {
        if (mRedDot == null) {
            mRedDot = new RedDot();
        }
        return mRedDot;
    }

    private void notifyTotals() {
        RedDot redDot = redDot();
        if (mChatTabListener != null) {
            mChatTabListener.onRedDotChanged(redDot.getChatCount());
        }
        if (mMessageTabListener != null) {
            mMessageTabListener.onRedDotChanged(redDot.getMessageCount());
        }
        if (mFriendTabListener != null) {
            mFriendTabListener.onRedDotChanged(redDot.getFriendCount());
        }
        BusUtils.post(TAG_RED_DOT_UPDATE, new RedDotEvent(redDot.getChatCount(),
                redDot.getMessageCount(), redDot.getFriendCount()));
        ChatEvent event = new ChatEvent(ChatEvent.EVENT_UNREAD_NOTIFY);
        event.setUnreadCount(getUnreadMsgCnt());
        UquCompManager.sendEvent(event);
    }

    private static class Holder {
        private static final RedDotManager INSTANCE = new RedDotManager();
    }
}
