/*
 * Drives the chat conversation list. It pages conversations from the chat service into the view
 * and merges incoming IM messages, locally inserted messages and preview refreshes into list
 * items. It also keeps per-user red-dot counts, online status and heart values in step with the
 * view. The constructor registers with the message dispatcher, the event bus and the favorability
 * manager, and onDestroy undoes each of these, so the two must be paired. Incoming data funnels
 * through handleRecievedMsg, which loads brief user info, updates or creates the item and passes
 * it to view.chatItemOnNewMsg.
 */
package com.minoto.biz.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.ChatComp;
import com.minoto.biz.message.ChatMsgDispatcher;
import com.minoto.biz.message.UserInfoManager;
import com.minoto.biz.message.UserOnlineStatusObserver;
import com.minoto.biz.message.bean.ChatInsertEvent;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatPreviewInfo;
import com.minoto.biz.message.bean.ChatRefreshPreviewMessage;
import com.minoto.biz.message.favorability.ChatFavorabilityManager;
import com.minoto.biz.message.favorability.listener.IFavorabilityListener;
import com.minoto.biz.message.favorability.model.FavorabilityConfigModel;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ModuleOSSUtils;
import com.minoto.biz.message.view.IChatListView;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatListPresenter extends QuLifecyclePresenter<IChatListView> implements IMApi.OnMsgReceiveListener<QMessageContent>, IFavorabilityListener {

    /**
     * Current page. It is set from the server's page number only after a successful load.
     */
    private PageRequest pageRequest;
    private UserOnlineStatusObserver mUserOnlineStatusObserver;
    /**
     * User ids whose online status is watched. It is filled from loaded pages and replaced by the
     * observer's list when unregistering.
     */
    private List<Long> mObservedUserList;

    /**
     * Pushes each changed user's status code to the view; an empty map does nothing.
     */
    private UserOnlineStatusObserver.OnlineStatusUpdateListener mOnlineStatusUpdateListener
            = userOnlineStatusEnumMap -> {
        if (!userOnlineStatusEnumMap.isEmpty()) {
            for (Map.Entry<Long, QLoveOnlineStatusEnum> entry : userOnlineStatusEnumMap.entrySet()) {
                view.updateChatItemState(entry.getKey(), entry.getValue().getCode());
                QuLogUtils.d("Status", String.format(Locale.CHINA, "%d status %s", entry.getKey(), entry.getValue()));
            }
        }
    };

    public ChatListPresenter(Context context, IChatListView view) {
        super(view);
        pageRequest = new PageRequest();
        mUserOnlineStatusObserver = UserOnlineStatusObserver.getInstance();
        mObservedUserList = new ArrayList<>();
        ChatMsgDispatcher.getInstance().registerMessageListener(this);
        BusUtils.register(this);

        // Old voice files are removed each time a presenter is created.
        ModuleOSSUtils.removeOldVoiceFiles(context);
        ChatFavorabilityManager.get().registerMessageListener();
        ChatFavorabilityManager.get().registerListener(this);
    }

    /**
     * Resets paging and loads the first page.
     */
    public void refreshChatList() {
        pageRequest.reset();
        getChatList(pageRequest.getPage());
    }

    @Override
    public void onReceived(QMessage<QMessageContent> message) {
        // Only chat messages and preview refreshes are handled; other content types are ignored.
        if ((message.getContent() instanceof ChatMessage)
                || (message.getContent() instanceof ChatRefreshPreviewMessage)) {
            try {
                ChatPreviewInfo previewInfo = null;
                ChatMessage chatMessage = null;
                boolean isRefreshPreview = false;
                // A refresh carries only preview info. A chat message carries the message and
                // takes the envelope's sent time. Whichever argument is not used stays null.
                if (message.getContent() instanceof ChatRefreshPreviewMessage) {
                    isRefreshPreview = true;
                    previewInfo = ((ChatRefreshPreviewMessage) message.getContent()).getChatPreviewInfo();
                } else {
                    chatMessage = (ChatMessage) message.getContent();
                    chatMessage.setSentTime(message.getSentTime());
                }
                // The sender id arrives as a string, and a non-numeric value lands in the catch,
                // where the message is dropped. Source 2 marks the message as coming from IM.
                handleRecievedMsg(Long.parseLong(message.getSendId()), previewInfo, isRefreshPreview, chatMessage, 2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Reports sender, target and content JSON under one event name so the unparsable
                // id can be traced.
                Map<String, String> map = new HashMap<>();
                map.put("info", message.getSendId() + " -> " + message.getTargetId() + " = " + message.getContent().getJsonObject().toString());
                ChatReportUtils.report("chat_im_qid_parse_error", false, map);
                QuLogUtils.e("trigger NumberFormatException, msg:" + e.getMessage());
            }
        }
    }

    /**
     * Source -1 means a locally inserted message; any other value marks the sender online. Errors
     * in the chain, including the one raised on purpose for empty previews, are swallowed by the
     * empty onError, so the view simply gets no update.
     */
    private void handleRecievedMsg(long qid, ChatPreviewInfo previewInfo, boolean isRefreshPreview, ChatMessage chatMessage, int source) {
        UserInfoManager.getBriefUserInfo(qid)
                .compose(getTransformer())
                .flatMap((BriefUserInfo userInfo) -> {
                    ChatListItem chatItem = view.findChatListItem(userInfo.qid);
                    // For an unknown conversation, a new item is seeded with the red-dot manager's
                    // stored count, and that count is written back to initialise the entry.
                    if (chatItem == null) {
                        // new chat bean
                        chatItem = new ChatListItem();
                        chatItem.setUserId(userInfo.qid);
                        chatItem.setUnReadCount(RedDotManager.getInstance().getPrivateChatCount(chatItem.getUserId()));
                        RedDotManager.getInstance().initPrivateChatCount(chatItem.getUserId(), chatItem.getUnReadCount());
                    }
                    // 来自IM 的消息, 则认为对方在线
                    if (source != -1) {
                        chatItem.setOnlineStatus(2);
                    }
                    // update preview info
                    if (!isRefreshPreview) {
                        if (null != previewInfo) {
                            chatItem.setPreviewInfo(previewInfo);
                        }
                    } else {
                        chatItem.setPreviewInfo(previewInfo);
                    }
                    // update latest message
                    if (null != chatMessage) {
                        chatItem.setChatMessage(chatMessage);
                        // An empty preview stops the chain with an error, so nothing reaches
                        // chatItemOnNewMsg. The message is already set on the item, though, and
                        // for an item found in the view that change has been made.
                        if (TextUtils.isEmpty(chatMessage.getPreview())) {
                            return Flowable.error(new RuntimeException("中断系统消息处理过程"));
                        }
                    }
                    chatItem.setBriefUserInfo(userInfo.qid, userInfo.nickName, userInfo.avatar, userInfo.getRoleEnum().name(), userInfo.locationName);
                    final long userId = chatItem.getUserId();
                    // A red-dot listener is registered per user so later count changes update this
                    // user's row.
                    RedDotManager.getInstance().registerPrivateChatDotListener(userId, count -> {
                        view.updateChatItemRedCount(userId, count);
                    });
                    return Flowable.just(chatItem);
                }).subscribe(new DisposableSubscriber<ChatListItem>() {
            @Override
            public void onNext(ChatListItem bean) {
                view.chatItemOnNewMsg(bean);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the page after the last successful one. A failed load leaves the page unchanged, so
     * calling again retries the same page.
     */
    public void loadMoreChatList() {
        getChatList(pageRequest.getPage() + 1);
    }

    private void getChatList(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .getChatList(page, pageRequest.getPageSize())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<ChatListItem>>() {
                    @Override
                    public void onNext(PageResponse<ChatListItem> pageResponse) {
                        // Adopts the server's page number rather than the requested one.
                        pageRequest.setPage(pageResponse.page);
                        List<Long> userList = new ArrayList<>();
                        for (ChatListItem chatItem : pageResponse.list) {
                            userList.add(chatItem.getUserId());
                            // Caches brief user info built from the item's own fields for each
                            // listed conversation.
                            BriefUserInfo userInfo = new BriefUserInfo();
                            userInfo.qid = chatItem.getUserId();
                            userInfo.nickName = chatItem.getNickName();
                            userInfo.avatar = chatItem.getAvatar();
                            userInfo.locationName = chatItem.getPosition();
                            userInfo.age = chatItem.getAgeField();
                            UserInfoManager.cachedUserInfo(userInfo);
                            // Seeds the red-dot count from the server's unread count before
                            // registering the listener.
                            RedDotManager.getInstance().initPrivateChatCount(chatItem.getUserId(), chatItem.getUnReadCount());
                            long userId = chatItem.getUserId();
                            RedDotManager.getInstance().registerPrivateChatDotListener(userId, count -> {
                                view.updateChatItemRedCount(userId, count);
                            });
                            // 初始化用户亲密度数据
                            ChatFavorabilityManager.get().initHeartData(new FavorabilityConfigModel(chatItem.getUserId(), chatItem.isHeartVisible(), chatItem.getHeartVal(), 0.0));
                        }

                        // The view gets the page before online-status observation starts for its
                        // users.
                        view.displayChatList(pageResponse);

                        if (mObservedUserList == null) {
                            mObservedUserList = new ArrayList<>();
                        }
                        // Ids are appended to those gathered so far, then the whole list is handed
                        // to the observer.
                        mObservedUserList.addAll(userList);
                        registerOnlineStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // list view 处理加载失败的展示
                        view.displayChatList(null);
                    }
                });
    }

    /**
     * Event-bus hook that replaces the latest message of a conversation already in the list, keyed
     * by the message's target user. Unknown targets are ignored.
     */
    @BusUtils.Bus(tag = "UPDATE_CHAT_LIST_PREVIEW")
    public void onUpdatePreview(ChatMessage msg) {
        ChatListItem chatItem = view.findChatListItem(msg.getTargetUserId());
        if (chatItem != null) {
            chatItem.setChatMessage(msg);
            view.chatItemOnNewMsg(chatItem);
        }
    }

    @BusUtils.Bus(tag = ChatComp.TAG_INSERT_LOCAL_MSG)
    public void notifyInsertLocalMsg(ChatInsertEvent event) {
        // Null events and empty text are ignored.
        if (event == null) return;
        if (!TextUtils.isEmpty(event.msg)) {
            // Builds a sent text message from the current user to the event's target. It is routed
            // with source -1 so the target's online status is left as it was.
            ChatMessage message = ChatMessage.obtainChatText(event.msg);
            message.setSendUserId(QuAccountManager.getInstance().getLongUserId());
            message.setTargetUserId(event.targetId);
            message.setSentTime(event.sendTime);
            message.setMsgStatus(ChatMessage.MSG_ST_SENT);
            message.setChatPrivateLikeGiftInfoVo(event.chatPrivateLikeGiftInfoVo);
            handleRecievedMsg(event.targetId, null, false, message, -1);
        }
    }

    /**
     * Undoes the constructor's registrations, and also drops the status listener and every
     * private-chat red-dot listener. Call it once when the list goes away.
     */
    public void onDestroy() {
        ChatMsgDispatcher.getInstance().unRegisterMessageListener(this);
        mUserOnlineStatusObserver.unRegisterListener(mOnlineStatusUpdateListener);
        if (mObservedUserList != null) {
            mObservedUserList.clear();
        }
        RedDotManager.getInstance().clearPrivateChatDotListener();
        BusUtils.unregister(this);
        ChatFavorabilityManager.get().unregisterListener(this);
        ChatFavorabilityManager.get().unRegisterMessageListener();
    }

    public void unRegisterOnlineStatus() {
        if (mUserOnlineStatusObserver == null || mOnlineStatusUpdateListener == null) {
            return;
        }
        // Saves the ids the observer holds for this listener before unregistering, so
        // registerOnlineStatus can append them again later.
        mObservedUserList = mUserOnlineStatusObserver.getObserverUserList(mOnlineStatusUpdateListener);
        mUserOnlineStatusObserver.unRegisterListener(mOnlineStatusUpdateListener);
    }

    /**
     * Does nothing when there are no ids to watch; otherwise appends the saved ids for the status
     * listener.
     */
    public void registerOnlineStatus() {
        if (mUserOnlineStatusObserver == null || mOnlineStatusUpdateListener == null) {
            return;
        }
        if (mObservedUserList == null || mObservedUserList.isEmpty()) {
            return;
        }
        mUserOnlineStatusObserver.appendUserForListener(mOnlineStatusUpdateListener, mObservedUserList);
    }

    @Override
    public void onFavorabilityChange(FavorabilityConfigModel model) {
        // Only conversations already in the list are updated. The item is passed to the view again
        // so it receives the new heart values.
        ChatListItem chatItem = view.findChatListItem(model.getQid());
        if (chatItem != null) {
            chatItem.setHeartVal(model.getHeartVal());
            chatItem.setHeartVisible(model.getHeartVisible());
            view.chatItemOnNewMsg(chatItem);
        }
    }
}
