/*
 * Runs a one-to-one chat screen. startChat fetches the session and its recent history, sorts the
 * history, records the paging cursors, and then displayChatStart builds the relation tip and the
 * matching tip, plays any pending gift effects and subscribes to the peer's online status.
 * Outgoing messages go through sendChatMessage, which uploads voice or image files to storage
 * first and then posts a JSON body through postChatMessage; each result updates the message status
 * on the view. Relation, block and invite calls change fields on the shared chatStartResponse and
 * then call updateRelation to rebuild the top tip. Overlay views are added to the view's root
 * ConstraintLayout and found again by fixed ids, so an existing one is reused rather than added
 * twice. onDestroy sets isDestroyed, unregisters the status listener and the bus, and cancels the
 * discount timer.
 */
package com.minoto.biz.message.presenter;

import android.arch.lifecycle.Lifecycle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.bean.GiftReceiver;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.popup.QuBottomSheetPopup;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.message.ChatComp;
import com.minoto.biz.message.R;
import com.minoto.biz.message.UserOnlineStatusObserver;
import com.minoto.biz.message.bean.AcceptFriendInviteResponse;
import com.minoto.biz.message.bean.BlockResponse;
import com.minoto.biz.message.bean.ChatInsertEvent;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatStartResponse;
import com.minoto.biz.message.bean.InviteFriendResponse;
import com.minoto.biz.message.bean.PrivateChatResponse;
import com.minoto.biz.message.bean.callback.OSSProgressCallback;
import com.minoto.biz.message.favorability.ChatFavorabilityManager;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.popup.ChatReceiveGiftThxPopup;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.ModuleDevUtils;
import com.minoto.biz.message.utils.ModuleIMUtils;
import com.minoto.biz.message.utils.ModuleLiveRoomUtils;
import com.minoto.biz.message.utils.ModuleOSSUtils;
import com.minoto.biz.message.view.IChatView;
import com.minoto.biz.message.widget.ChatMatchingTipView;
import com.minoto.biz.message.widget.ChatTopTipView;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.exception.ApiException;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.view.IGiftAnimView;
import com.lanmerio.api_liveroom.view.IGiftCardView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to an IChatView; getTransformer and bindUntilEvent, used on the requests below,
 * come from the lifecycle base class, and the field view is the IChatView passed to the
 * constructor.
 */
public class ChatPresenter extends QuLifecyclePresenter<IChatView> {

    /**
     * Rows per history page. If the first page returns fewer than this, startChat treats the
     * history as fully loaded.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "ChatPresenter";
    /**
     * Matches any tip text that contains either of the two expiry words anywhere. updateRelation
     * uses it to replace an expired invite tip with a fixed gift offer.
     */
    private static Pattern sOutOfDataPattern = Pattern.compile(".*(过期|到期).*");
    /**
     * Null until startChat succeeds. Most UI actions below return early while it is null, and
     * relation, block and invite responses write into it before updateRelation redraws the tip.
     */
    private ChatStartResponse chatStartResponse;
    /**
     * Gift dialog view returned by openGift. A detach listener nulls it, and a successful send
     * dismisses it if it is a BasePopupView.
     */
    private View giftView;
    /**
     * Sorts oldest first by sent time. It compares the sign of the long difference instead of
     * casting it to int, so very large gaps cannot wrap around. Example: 1000 vs 400 gives a diff
     * of 600, so it returns 1.
     */
    private Comparator<ChatMessage> mChatMessageComparator = (o1, o2) -> {
        long diff = o1.getSentTime() - o2.getSentTime();
        if (diff > 0L) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }
        return 0;
    };
    /**
     * Sent time of the newest message in the first page. Every later history request passes it
     * unchanged as the fixed bound of the session window.
     */
    private long mChatHistoryStartTime;
    /**
     * Count of history rows fetched so far, including rows that filterActionMsg later removes.
     * hasMoreChatHistory compares it with mTotalMessageCount.
     */
    private int mLoadedCount;
    /**
     * Sent time of the oldest loaded message, used as the cursor for the next older page. Index 0
     * is only the oldest because each page is sorted first.
     */
    private long mLoadedOldestMsgSentTime;
    //聊天所属的sessionId
    private String mSessionId;
    /**
     * Either the server's totalCount or the sentinel PAGE_SIZE + 1 set by startChat when more
     * history may exist.
     */
    private int mTotalMessageCount;
    /**
     * Discount prompt timer. Non-null only while a countdown started by startDiscountChatTimer is
     * alive.
     */
    private RxTimer mRechargeDiscountChatTimer;

    /**
     * Registers with BusUtils so that notifyInsertLocalMsg receives insert events, which is why
     * onDestroy must unregister. tempLikeGiftSn is kept so that displayChatStart can play it once.
     */
    public ChatPresenter(IChatView view, ChatObject chatObject, String tempLikeGiftSn) {
        super(view);
        ModuleDevUtils.beginCollect();
        mChatObject = chatObject;
        this.tempLikeGiftSn = tempLikeGiftSn;
        QuLogUtils.d(TAG, String.format(Locale.CHINA, "start chat %d, im connect %b",
                chatObject.getQid(), ModuleIMUtils.isIMConnected()));
        BusUtils.register(this);
    }

    /**
     * Requests the session for the target user. The map step runs before the subscriber, so
     * sorting, cursors and filtering are finished before the view receives the response. An empty
     * or null history skips the cursor setup, which leaves mSessionId empty and makes
     * loadPreviousChatHistory a no-op.
     */
    public void startChat(long userIdTarget) {
        ApiManager.getInstance().getService(ChatService.class)
                .startChat(QuRequestUtil.newBuilder().append("targetUserId", userIdTarget).build())
                .compose(getTransformer())
                .map(startResponse -> {
                    // The response and each message are built before being read, because the sort
                    // and cursor code below depend on the built fields.
                    startResponse.build();
                    if (startResponse.getRecentChatHistory() == null
                            || startResponse.getRecentChatHistory().size() == 0) {
                        return startResponse;
                    }
                    for (ChatMessage msg : startResponse.getRecentChatHistory()) {
                        msg.build();
                    }
                    // Ascending order makes index 0 the oldest and the last index the newest,
                    // which is what the two cursor assignments below read.
                    Collections.sort(startResponse.getRecentChatHistory(), mChatMessageComparator);
                    downloadMediaContent(startResponse.getRecentChatHistory());
                    mLoadedOldestMsgSentTime = startResponse.getRecentChatHistory().get(0).getSentTime();
                    // Example: with 20 messages pos is 20, so the newest sent time is read from
                    // index 19.
                    int pos = startResponse.getRecentChatHistory().size();
                    mChatHistoryStartTime = startResponse.getRecentChatHistory().get(pos - 1).getSentTime();
                    mSessionId = startResponse.getSessionId();
                    mLoadedCount = startResponse.getRecentChatHistory().size();
                    //如果返回的不足PAGE_SIZE条，则表示无更多
                    if (startResponse.getRecentChatHistory().size() < PAGE_SIZE) {
                        mTotalMessageCount = startResponse.getRecentChatHistory().size();
                    } else {
                        //一定要设一个比PAGE_SIZE大的数字 表示还有更多
                        mTotalMessageCount = PAGE_SIZE + 1;
                    }

                    // Filtering runs after mLoadedCount is set, so the paging counts follow the
                    // rows the server sent and not the rows that are shown.
                    filterActionMsg(startResponse.getRecentChatHistory());

                    return startResponse;
                })
                .subscribe(new HttpSubscriber<ChatStartResponse>() {
                    @Override
                    public void onNext(ChatStartResponse response) {
                        // The response is stored before displayChatStart, because that method and
                        // the helpers it calls read chatStartResponse.
                        chatStartResponse = response;
                        view.onChatStart(response);
                        ChatFavorabilityManager.get().updateHeartVal(chatStartResponse.targetUserId,
                                null, chatStartResponse.getHeartVal(),
                                chatStartResponse.getPreHeartVal());
                        displayChatStart();
                    }
                });
    }

    /**
     * Removes, in place, messages of type 1 that the current user sent whose action type is not 2.
     * Iterator.remove is used because removing from the list inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    private void filterActionMsg(List<ChatMessage> recentChatHistory) {
//        过滤用户-发送的动作邀请消息
        Iterator<ChatMessage> iterator = recentChatHistory.iterator();
        while (iterator.hasNext()) {
            ChatMessage next = iterator.next();
            if (next.messageType != 1) {
                continue;
            }
            if (next.getAction().getType() != 2
                    && next.getSendUserId() == QuAccountManager.getInstance().getLongUserId()) {
                iterator.remove();
                QuLogUtils.d(TAG, String.format("filter %s", next));
            }
        }
    }

    /**
     * Does nothing unless a message or a non-zero targetLastTime is given. With a message it also
     * sends an IM read receipt for that message's sent time. The server call clears the red dot
     * for this peer only on success.
     */
    public void markHasRead(ChatMessage chatMessage, long targetLastTime) {
        if (mChatObject == null) {
            return;
        }
        if (chatMessage != null || targetLastTime != 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("sessionId", this.mSessionId);
            params.put("targetUserId", mChatObject.getQid());
            // lastTime falls back to 0 when only targetLastTime is supplied.
            params.put("lastTime", chatMessage != null ? chatMessage.getSentTime() : 0);
            params.put("targetLastTime", targetLastTime);

            if (chatMessage != null) {
                ModuleIMUtils.sendMessageReceipt(mChatObject.getQid(),
                        chatMessage.getSentTime());
            }
            ApiManager.getInstance().getService(ChatService.class)
                    .markHistoryMsgRead(params)
                    .compose(QuScheduler.composeThread())
                    .subscribe(new DisposableSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            // Checked again inside the callback, because the response arrives
                            // asynchronously.
                            if (mChatObject == null) {
                                return;
                            }
                            RedDotManager.getInstance().clearPrivateChatDot(mChatObject.getQid());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Failures are only logged, so the red dot stays until a later call
                            // succeeds.
                            QuLogUtils.d("ReadReceipt", t.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * On success it appends a local action message of type 2 and sets confirmStatus 0 and relation
     * 1. The following updateRelation call then removes the top tip and clears the quick-reply
     * flag.
     */
    private void acceptFriendInvited(long targetUserId) {
        ApiManager.getInstance().getService(ChatService.class)
                .acceptFriendInvited(targetUserId)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<AcceptFriendInviteResponse>() {
                    @Override
                    public void onNext(AcceptFriendInviteResponse response) {
                        ChatMessage chatMessage = ChatMessage.obtainChatAction(response.acceptFriendTips,
                                2);
                        view.appendChatMessage(chatMessage);
                        RedDotManager.getInstance().onAcceptFriend();
                        if (chatStartResponse != null) {
                            chatStartResponse.confirmStatus = 0;
                            chatStartResponse.relation = 1;
                            updateRelation();
                            view.onRelationChanged();
                        }
                        ChatReportUtils.report("chat_page_ask_pass_success", false);
                    }
                });
    }

    /**
     * Chooses the send path by type: type 4 uploads the voice file, type 5 uploads the image, and
     * every other type posts directly. Upload callbacks check isDestroyed before touching the
     * message or the view.
     */
    public void sendChatMessage(ChatMessage message) {
        switch (message.messageType) {
            case 4:
                //语音消息：先上传音频文件
                ModuleOSSUtils.uploadChatAudioFile(message.getVoice().localPath,
                        new IOSSApi.IOSSCallback() {
                            @Override
                            public void onSuccess(String url) {
                                if (isDestroyed) {
                                    return;
                                }
                                message.getVoice().url = (url);
                                postChatMessage(message);
                            }

                            @Override
                            public void onFailed(String var) {
                                if (isDestroyed) {
                                    return;
                                }
                                message.setMsgStatus(ChatMessage.MSG_ST_FAILED);
                                view.updateChatMessageStatus(message);
                            }

                            @Override
                            public void onProgress(long current, long total) {

                            }
                        });
                break;
            case 5:
                //模拟客户端消息ID
                message.setId(System.currentTimeMillis());
                uploadImage(message);
                break;
            default:
                postChatMessage(message);
                break;
        }
    }

    /**
     * Returns unless the message is type 5 and has an image. It resolves the local URI to a file
     * path, reports progress to the view, and posts the message only after the upload succeeds.
     */
    private void uploadImage(ChatMessage message) {
        if (!(message.messageType == 5 && message.getImage() != null)) {
            return;
        }
        String filePath = ChatUtils.getRealFilePath(view.getContext(), message.getImage().localUri);
        QuLogUtils.d("uploadImage", "filePath " + " " + filePath);

        ModuleOSSUtils.uploadChatImageFile(filePath, new OSSProgressCallback() {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                QuLogUtils.d("uploadImage", "onSuccess " + url);
                if (isDestroyed) {
                    return;
                }
                // The status is set to sent as soon as the upload finishes. postChatMessage later
                // confirms it or changes it to failed.
                message.setMsgStatus(ChatMessage.MSG_ST_SENT);
                view.notifyMessageChanged(message.getId(), null);
                message.getImage().url = (url);
                postChatMessage(message);
            }

            @Override
            protected void onProgressChange(int progress) {
                QuLogUtils.d("uploadImage", "onProgress " + progress);
                if (isDestroyed) {
                    return;
                }
                // Progress updates pass the message type as the second argument, while status
                // changes pass null.
                message.getImage().setProgress(progress);
                view.notifyMessageChanged(message.getId(), message.messageType);
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                QuLogUtils.d("uploadImage", "onFailed ");
                if (isDestroyed) {
                    return;
                }
                message.setMsgStatus(ChatMessage.MSG_ST_FAILED);
                view.notifyMessageChanged(message.getId(), null);
            }
        });
    }

    /**
     * Builds a JSON body of messageType, a type-specific messageBody and targetUserId. Types other
     * than 2, 3, 4 and 5 send an empty messageBody.
     */
    private void postChatMessage(ChatMessage message) {
        if (mChatObject == null) {
            return;
        }
        JSONObject postParamsJson = new JSONObject();
        try {
            JSONObject messageBody = new JSONObject();
            if (message.messageType == 2) {
                messageBody.put("msg", message.getText().getText());
            } else if (message.messageType == 4) {
                messageBody.put("url", message.getVoice().url);
                messageBody.put("duration", message.getVoice().duration);
            } else if (message.messageType == 5) {
                messageBody.put("url", message.getImage().url);
            } else if (message.messageType == 3) {
                messageBody.put("giftSn", message.getGift().giftSn);
                messageBody.put("giftNum", message.getGift().giftNum);
                messageBody.put("userGift", message.getGift().userGift);
            }
            postParamsJson.put("messageType", message.messageType);
            postParamsJson.put("messageBody", messageBody);
            postParamsJson.put("targetUserId", mChatObject.getQid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = QuRequestUtil.toBody(postParamsJson.toString());
        ApiManager.getInstance().getService(ChatService.class)
                .privateChat(body)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PrivateChatResponse>() {
                    @Override
                    public void onNext(PrivateChatResponse privateChatResponse) {
                        // The server's sent time replaces the local one, so sorting and read
                        // receipts use server time.
                        message.setSentTime(privateChatResponse.getSentTime());
                        message.setMsgStatus(ChatMessage.MSG_ST_SENT);
                        if (privateChatResponse.getChatSystemTips() != null) {
                            message.setChatPrivateSonVo(privateChatResponse.getChatSystemTips());
                        }
                        if (!TextUtils.isEmpty(privateChatResponse.getSenderGiftTips())) {
                            if (message.getGift() != null) {
                                message.getGift().senderGiftTips = privateChatResponse.getSenderGiftTips();
                            }
                        }
                        if (!TextUtils.isEmpty(privateChatResponse.getTargetGiftTips())) {
                            if (message.getGift() != null) {
                                message.getGift().targetGiftTips = privateChatResponse.getTargetGiftTips();
                            }
                        }
                        // The view is updated before the gift panel closes and before any gift
                        // effect plays.
                        view.updateChatMessageStatus(message);
                        //关闭礼物面板
                        if (giftView instanceof BasePopupView) {
                            ((BasePopupView) giftView).dismiss();
                        }
                        // For gift messages the effect plays once as sent by the current user, and
                        // the cached wallet balance is overwritten with the balance in the
                        // response.
                        if (message.messageType == 3) {
                            showGiftEffects(message.getGift().giftSn, 1, true);
                            IWalletApi module = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
                            AccountBalanceData walletAccount = module.getWalletAccount();
                            if (walletAccount != null) {
                                walletAccount.setTotalAmount(privateChatResponse.getBalance());
                                module.updateWalletAccount(walletAccount);
                            }
                        }

                        ChatReportUtils.report("chat_page_message_send_success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        message.setMsgStatus(ChatMessage.MSG_ST_FAILED);
                        view.updateChatMessageStatus(message);
                        // One specific API error code additionally opens the recharge dialog and
                        // inserts a tip message. Every error marks the message as failed.
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 92070037) {
                            view.onShowRechargeDialog();
                            view.onInsertNoMoneyTips();
                        }
                    }
                });
    }

    /**
     * Shows a toast and returns if the session never started. Otherwise it opens the gift dialog
     * with the peer as the only receiver. The chosen gift goes back to the view through
     * onSendGift, which decides how it is sent.
     */
    public void openGift() {
        if (chatStartResponse == null) {
            QLoveToast.showUglyToast("会话初始化失败");
            return;
        }
        IGiftApi giftApi = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        GiftReceivers receivers = new GiftReceivers();
        GiftReceiver receiver = new GiftReceiver();
        receiver.qid = chatStartResponse.targetUserId;
        receiver.inviteFriend = false;
        receiver.avatar = chatStartResponse.targetAvatar;
        receiver.nickname = chatStartResponse.targetNickName;
        receivers.giftReceivers = (new ArrayList<>());
        receivers.giftReceivers.add(receiver);

        GiftDialogParams params = new GiftDialogParams(receivers, true,
                (gift, expireGiftSn) -> view.onSendGift(gift, expireGiftSn));
        params.fromModule = 1;
        params.reportInfo = new HashMap<>();
        params.reportInfo.put("user_type", ChatReportUtils.getUserType());

        // This local variable shadows the field view, so the IChatView is reached through
        // this.view on this line.
        View view = giftApi.showGiftDialog(this.view.getContext(), params);
        this.giftView = view;
        if (giftView == null) {
            return;
        }
        // When the dialog leaves the window, the listener removes itself and nulls giftView, so a
        // later successful send does not dismiss a popup that is already gone.
        giftView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {

            @Override
            public void onWindowAttached() {

            }

            @Override
            public void onWindowDetached() {
                if (giftView != null) {
                    giftView.getViewTreeObserver().removeOnWindowAttachListener(this);
                    giftView = null;
                }
            }
        });
    }

    /**
     * Builds the JSON payload that the live-room gift views consume. fromMe swaps the two sides.
     * Example: with fromMe true, fromQid is the current user's id and toQid is the target's id.
     * User fields are added only once the session exists, and the image and name only if the gift
     * is known locally.
     */
    private JSONObject createGiftMessage(String giftSn, int num, boolean fromMe) {
        JSONObject data = new JSONObject();
        IGiftApi giftApi = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        GiftInfoVo gift = giftApi.getGiftByGiftSn(giftSn);
        try {

            data.put("giftSn", giftSn)
                    .put("hitNum", 1)
                    .put("giftNum", num);
            if (chatStartResponse != null) {
                data.put("avatar", fromMe ? QuAccountManager.getInstance().getAvatar() :
                        chatStartResponse.targetAvatar)
                        .put("fromUserName", fromMe ? QuAccountManager.getInstance().getNickName() :
                                chatStartResponse.targetNickName)
                        .put("fromQid", fromMe ? QuAccountManager.getInstance().getLongUserId() :
                                chatStartResponse.targetUserId)
                        .put("toUserName", fromMe ? chatStartResponse.targetNickName :
                                QuAccountManager.getInstance().getNickName())
                        .put("toQid", fromMe ? chatStartResponse.targetUserId :
                                QuAccountManager.getInstance().getLongUserId());
            }
            if (gift != null) {
                data.put("giftImage", gift.thumbNail)
                        .put("giftName", gift.name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The card view shows the gift once, and the animation view receives it giftNum times.
     * Example: giftNum 3 queues three animations, and 0 or a negative number is raised to 1.
     */
    public void showGiftEffects(String giftSn, int giftNum, boolean fromMe) {
        JSONObject data = createGiftMessage(giftSn, giftNum, fromMe);
        IGiftCardView cardView = getGiftCardView();
        if (cardView == null) {
            cardView = showGiftCardView();
        }
        cardView.onReceiveGift(data);

        IGiftAnimView animView = getGiftAnimView();
        if (animView == null) {
            animView = showGiftAnimView();
        }
        if (giftNum < 1) {
            giftNum = 1;
        }
        for (int i = 0; i < giftNum; i++) {
            animView.onReceiveGift(data);
        }
    }

    /**
     * Creates the card view through the live-room module and tags it with a fixed id so that
     * getGiftCardView finds it later. It is added to the root only if it is a View: 67dp tall,
     * 23dp left margin, and constrained to both the top and the bottom of the parent. The view is
     * returned even if it was not added.
     */
    private IGiftCardView showGiftCardView() {
        IGiftCardView cardView = getGiftCardView();
        if (cardView == null) {
            ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            cardView = liveRoomApi.createGiftCardView(this.view.getContext());
            if (cardView instanceof View) {
                View realView = (View) cardView;
                realView.setId(R.id.qlove_message_chat_gift_card_view_id);

                ConstraintLayout.LayoutParams parmas = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(this.view.getContext(), 67f));
                parmas.leftMargin = ScreenUtil.dip2px(this.view.getContext(), 23f);
                parmas.startToStart = ConstraintSet.PARENT_ID;
                parmas.topToTop = ConstraintSet.PARENT_ID;
                parmas.bottomToBottom = ConstraintSet.PARENT_ID;

                this.view.getRootView().addView(realView, parmas);
            }
        }
        return cardView;
    }

    /**
     * Finds the card by id in the root and returns null if there is none or it has another type.
     */
    private IGiftCardView getGiftCardView() {
        View cardView = this.view.getRootView().findViewById(R.id.qlove_message_chat_gift_card_view_id);
        if (cardView instanceof IGiftCardView) {
            return (IGiftCardView) cardView;
        }
        return null;
    }

    /**
     * Creates a full-screen animation overlay that removes itself through removeGiftAnimView once
     * all queued gift animations have finished, so the next gift creates a fresh one.
     */
    private IGiftAnimView showGiftAnimView() {
        IGiftAnimView animView = getGiftAnimView();
        if (animView == null) {
            ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            animView = liveRoomApi.createGiftAnimView(this.view.getContext());
            animView.setOnAllGiftAnimOverListener(slot -> removeGiftAnimView());
            if (animView instanceof View) {
                View realView = (View) animView;
                realView.setId(R.id.qlove_message_chat_gift_anim_view_id);

                ConstraintLayout.LayoutParams parmas = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                parmas.startToStart = ConstraintSet.PARENT_ID;
                parmas.endToEnd = ConstraintSet.PARENT_ID;
                parmas.topToTop = ConstraintSet.PARENT_ID;
                parmas.bottomToBottom = ConstraintSet.PARENT_ID;
                this.view.getRootView().addView(realView, parmas);
            }
        }
        return animView;
    }

    private IGiftAnimView getGiftAnimView() {
        View animView = this.view.getRootView().findViewById(R.id.qlove_message_chat_gift_anim_view_id);
        if (animView instanceof IGiftAnimView) {
            return (IGiftAnimView) animView;
        }
        return null;
    }

    /**
     * Detaches the animation overlay from whatever ViewGroup holds it. It does nothing if the
     * overlay is absent.
     */
    private void removeGiftAnimView() {
        IGiftAnimView animView = getGiftAnimView();
        if (animView instanceof View) {
            View realView = (View) animView;
            ViewParent parent = realView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(realView);
            }
        }
    }

    /**
     * Runs after startChat stores the response. It draws the relation and matching tips and then
     * starts listening to the peer's online status. The constructor's gift plays as sent by the
     * current user and is then cleared, so it plays only once. The server's like gift plays as
     * received when both its count and its sn are set.
     */
    private void displayChatStart() {
        updateRelation();
        updateMatching();
        if (mChatObject == null) {
            return;
        }
        mUserOnlineStatusObserver.appendUserForListener(mOnlineStatusUpdateListener,
                Collections.singletonList(mChatObject.getQid()));
        if (ObjectUtils.isNotEmpty(tempLikeGiftSn)) {
            showGiftEffects(tempLikeGiftSn, 1, true);
            tempLikeGiftSn = null;
        }
        if (chatStartResponse.likeGiftNum > 0
                && ObjectUtils.isNotEmpty(chatStartResponse.likeGiftSn)) {
            showGiftEffects(chatStartResponse.likeGiftSn, chatStartResponse.likeGiftNum, false);
        }
    }

    /**
     * Gift sn passed to the constructor. displayChatStart plays it and then sets it to null.
     */
    private String tempLikeGiftSn;

    /**
     * Null until startChat succeeds.
     */
    public ChatStartResponse getChatStartResponse() {
        return chatStartResponse;
    }

    /**
     * relation 1 removes the tip and forgets the quick-reply flag. Any other relation shows the
     * tip chosen by confirmStatus: 0 offers an invite, 1 shows the invite as sent, and 2 shows an
     * invite from the peer. Other confirmStatus values leave the tip unchanged.
     */
    public void updateRelation() {
        if (chatStartResponse == null) {
            return;
        }
        if (chatStartResponse.relation == 1) {
            //好友
            removeTopTipView();
            // Clearing the flag lets the quick-reply popup appear again if the relation later
            // returns to an invite from the peer.
            QuSpUtils.remove("key_love_chat_invite_me_quick_reply_" + chatStartResponse.targetUserId);
        } else {
            String finalTip = chatStartResponse.topTips;
            if (this.chatStartResponse.confirmStatus == 0) {
                Matcher matcher = sOutOfDataPattern.matcher(finalTip);
                // An expired tip is replaced by a fixed offer. The gift count falls back to 20
                // when applyFriendGift is null.
                if (matcher.find()) {
                    finalTip = String.format("喜欢TA？送[玫瑰]X%d即可成为好友",
                            chatStartResponse.applyFriendGift != null ? chatStartResponse.applyFriendGift.giftNum : 20);
                }
                addTopTipView().showInviteFriend(finalTip);
            } else if (this.chatStartResponse.confirmStatus == 1) {
                //等待对方
                addTopTipView().showInviteFriendSuccess(finalTip);
            } else if (this.chatStartResponse.confirmStatus == 2) {
                //待确认
                addTopTipView().showInviteMe(finalTip);
                // A per-target preference flag limits the popup to one showing until relation
                // becomes 1 and the flag is cleared.
                if (!QuSpUtils.getSharedBooleanData(
                        "key_love_chat_invite_me_quick_reply_" + chatStartResponse.targetUserId)) {
                    QuSpUtils.setSharedBooleanData(
                            "key_love_chat_invite_me_quick_reply_" + chatStartResponse.targetUserId,
                            true);
                    // Shown after 2 seconds. Its thanks button sends a fixed text through
                    // view.onSendTxt.
                    view.getRootView().postDelayed(() -> {
                        UPopup.Builder builder = new UPopup.Builder(this.view.getContext())
                                .hasShadowBg(true);
                        ChatReceiveGiftThxPopup popup = new ChatReceiveGiftThxPopup(this.view.getContext());
                        popup.setInfo(this.view.getChatObject().getQid(), this.view.getChatObject().getAvatar());
                        popup.setThxClickListener(v -> {
                                    this.view.onSendTxt("谢谢你的关注，让我们开始这段缘吧");
                                    ChatReportUtils.report("chat_page_added_friend_popup_click");
                                }
                        );
                        builder.asCustom(popup)
                                .showPopup();
                        ChatReportUtils.report("chat_page_added_friend_popup_show", false);
                    }, 2000L);
                }
            }
        }
    }

    /**
     * Shows the matching tip while the session's online status is kLoving and a chat object
     * exists, and removes it otherwise. The online status listener calls it again whenever the
     * status changes.
     */
    private void updateMatching() {
        if (chatStartResponse == null) {
            return;
        }
        if (view.getChatObject() != null
                && chatStartResponse.getQLoveOnlineStatusEnum() == QLoveOnlineStatusEnum.kLoving) {
            addMatchingView(view.getChatObject().getAvatar());
        } else {
            removeChatMatchingTipView();
        }
    }

    /**
     * Finds the tip by id, so each add or remove step works on the same single instance.
     */
    private ChatTopTipView getChatTopTipView() {
        View view = this.view.getRootView().findViewById(R.id.qlove_message_chat_top_tip_view);

        if (view instanceof ChatTopTipView) {
            return (ChatTopTipView) view;
        }
        return null;
    }

    /**
     * Returns the existing tip if there is one. Otherwise it adds the tip and rewires the
     * constraints so that it sits below the action bar and the list sits below it. The
     * ConstraintSet is cloned after addView so that the new id is part of the cloned set.
     */
    private ChatTopTipView addTopTipView() {
        ChatTopTipView tipView = getChatTopTipView();
        if (tipView != null) {
            return tipView;
        }
        tipView = new ChatTopTipView(view.getContext());
        tipView.setId(R.id.qlove_message_chat_top_tip_view);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getRootView().addView(tipView, params);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(view.getRootView());
        constraintSet.connect(R.id.qlove_message_chat_top_tip_view,
                ConstraintSet.TOP, R.id.actionBar, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.swipeRecyclerView,
                ConstraintSet.TOP, R.id.qlove_message_chat_top_tip_view, ConstraintSet.BOTTOM);
        constraintSet.applyTo(view.getRootView());

        // The action button accepts the peer's invite when isInvited is true and opens the gift
        // invite otherwise. It does nothing before the session exists.
        tipView.setActionClickListener(v -> {
            if (chatStartResponse != null) {
                if (chatStartResponse.isInvited()) {
                    if (view.getChatObject() != null) {
                        acceptFriendInvited(view.getChatObject().getQid());
                    }
                    ChatReportUtils.report("chat_page_ask_pass_click");
                } else {
                    showInviteFriendPopup();
                    ChatReportUtils.report("chat_page_gift_make_friend_click");
                }
            }
        });
        return tipView;
    }

    /**
     * The list is anchored back to the action bar before the tip is removed, so the list never
     * keeps a constraint that points at a removed view.
     */
    private void removeTopTipView() {
        ChatTopTipView tipView = getChatTopTipView();
        if (tipView != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(view.getRootView());
            constraintSet.connect(R.id.swipeRecyclerView,
                    ConstraintSet.TOP, R.id.actionBar, ConstraintSet.BOTTOM);
            constraintSet.applyTo(view.getRootView());

            view.getRootView().removeView(tipView);
        }
    }

    /**
     * Works only when the chat API is a ChatComp and the session offers an applyFriendGift;
     * otherwise it logs an error. On success it updates the cached balance, appends the returned
     * messages as sent by the current user to this peer, and sets confirmStatus 1 with the new
     * topTips, so updateRelation shows the sent state.
     */
    private void showInviteFriendPopup() {
        if (view.getChatObject() == null) {
            return;
        }
        IChatApi chatApi = ModuleIMUtils.getChatApi();
        if (chatApi instanceof ChatComp) {
            if (chatStartResponse != null && chatStartResponse.applyFriendGift != null) {
                ((ChatComp) chatApi).inviteFriendWithGift(view.getContext(),
                        view.getChatObject().getQid(),
                        chatStartResponse.applyFriendGift.giftSn,
                        chatStartResponse.applyFriendGift.giftNum)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new HttpSubscriber<InviteFriendResponse>() {
                            @Override
                            public void onNext(InviteFriendResponse response) {
                                if (mChatObject == null) {
                                    return;
                                }
                                IWalletApi module = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
                                AccountBalanceData walletAccount = module.getWalletAccount();
                                if (walletAccount != null) {
                                    walletAccount.setTotalAmount(response.balance);
                                    module.updateWalletAccount(walletAccount);
                                }
                                if (ObjectUtils.isNotEmpty(response.messages)) {
                                    // The returned messages are stamped with the sender, the
                                    // target and a sent status, then collected into an array for
                                    // appendChatMessage.
                                    ChatMessage[] messages = new ChatMessage[response.messages.size()];
                                    for (int i = 0; i < response.messages.size(); i++) {
                                        ChatMessage msg = response.messages.get(i);
                                        msg.setSendUserId(QuAccountManager.getInstance().getLongUserId());
                                        msg.setMsgStatus(ChatMessage.MSG_ST_SENT);
                                        msg.setTargetUserId(mChatObject.getQid());
                                        messages[i] = msg;
                                    }
                                    view.appendChatMessage(messages);
                                }
                                if (chatStartResponse != null) {
                                    chatStartResponse.confirmStatus = 1;
                                    chatStartResponse.topTips = response.topTips;
                                    updateRelation();
                                }
                                ChatReportUtils.report("chat_page_gift_make_friend_success");
                            }
                        });
                return;
            }
            QuLogUtils.e(ChatPresenter.class.getSimpleName(), "applyFriendGift is null");
        }
    }

    private ChatMatchingTipView getChatMatchingTipView() {
        View view = this.view.getRootView().findViewById(R.id.qlove_message_chat_matching_tip_view);
        if (view instanceof ChatMatchingTipView) {
            return (ChatMatchingTipView) view;
        }
        return null;
    }

    /**
     * Does nothing if the tip already exists. Otherwise the tip is placed 6dp below the top of the
     * list and centred horizontally. A click re-checks that the status is still kLoving, then
     * enters the live room if anchorId is positive and shows a toast otherwise.
     */
    private void addMatchingView(String avatar) {
        ChatMatchingTipView tipView = getChatMatchingTipView();
        if (tipView != null) {
            return;
        }
        tipView = new ChatMatchingTipView(view.getContext());
        tipView.setId(R.id.qlove_message_chat_matching_tip_view);
        ConstraintLayout.LayoutParams parmas = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.getRootView().addView(tipView, parmas);
        tipView.setAvatar(avatar);
        tipView.setOnClickListener(v -> {
            if (chatStartResponse.getQLoveOnlineStatusEnum() == QLoveOnlineStatusEnum.kLoving) {
                //进入房间
                long anchorId = chatStartResponse.getAnchorId();
                if (anchorId > 0) {
                    ModuleLiveRoomUtils.goToLiveRoom(anchorId);
                    ChatReportUtils.report("chat_page_showdetail_click");
                } else {
                    ToastUtils.showLong("房间找不到了～");
                }
            }
        });

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(view.getRootView());
        constraintSet.connect(R.id.qlove_message_chat_matching_tip_view,
                ConstraintSet.TOP, R.id.swipeRecyclerView,
                ConstraintSet.TOP, ScreenUtil.dip2px(6f));
        constraintSet.connect(R.id.qlove_message_chat_matching_tip_view,
                ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.qlove_message_chat_matching_tip_view,
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(view.getRootView());
    }

    private void removeChatMatchingTipView() {
        ChatMatchingTipView tipView = getChatMatchingTipView();
        if (tipView == null) {
            return;
        }
        view.getRootView().removeView(tipView);
    }

    /**
     * Plays a 161dp square animation once, 120dp above the bottom bar. It does nothing while an
     * earlier one is still attached. Playback starts in post, which runs after the view is
     * attached.
     */
    private void showGiftAnimation() {
        QuLottieAnimationView animationView = getGiftAnimationView();
        if (animationView != null) {
            return;
        }
        animationView = new QuLottieAnimationView(view.getContext());
        animationView.setId(R.id.qlove_message_chat_gift_animation);
        QuLottieAnimationView finalAnimationView = animationView;
        animationView.post(() -> finalAnimationView.playAnimationByUrl(
                "http://assets.example/chat_like_me_anim.zip"));
        int size = ScreenUtil.dip2px(view.getContext(), 161f);
        ConstraintLayout.LayoutParams parmas = new ConstraintLayout.LayoutParams(
                size, size);

        animationView.addAnimatorUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // A fraction of 1 means the final frame, which schedules the removal.
            if (fraction == 1) {
                removeGiftAnimation();
            }
        });

        view.getRootView().addView(animationView, parmas);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(view.getRootView());
        constraintSet.connect(R.id.qlove_message_chat_gift_animation,
                ConstraintSet.BOTTOM, R.id.llBottom, ConstraintSet.TOP,
                ScreenUtil.dip2px(view.getContext(), 120f));
        constraintSet.connect(R.id.qlove_message_chat_gift_animation,
                ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.qlove_message_chat_gift_animation,
                ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(view.getRootView());
    }

    /**
     * The view is removed after a 500ms delay and found again by id, so a second call after it is
     * gone does nothing.
     */
    private void removeGiftAnimation() {
        view.getRootView().postDelayed(() -> {
            QuLottieAnimationView animationView = getGiftAnimationView();
            if (animationView == null) {
                return;
            }
            view.getRootView().removeView(animationView);
        }, 500L);
    }

    private QuLottieAnimationView getGiftAnimationView() {
        View view = this.view.getRootView().findViewById(R.id.qlove_message_chat_gift_animation);
        if (view instanceof QuLottieAnimationView) {
            return (QuLottieAnimationView) view;
        }
        return null;
    }

    /**
     * Sends only the IM read receipt and clears the red dot, without the server call that
     * markHasRead makes.
     */
    public void sendMessageReadReceipt(QMessage message) {
        if (mChatObject == null) {
            return;
        }
        ModuleIMUtils.sendMessageReceipt(mChatObject.getQid(), message.getSentTime());
        RedDotManager.getInstance().clearPrivateChatDot(mChatObject.getQid());
    }

    /**
     * Read by the upload callbacks, which can run after the screen has closed.
     */
    private boolean isDestroyed = false;

    /**
     * Must be called when the screen closes. It balances the bus registration from the constructor
     * and the online listener added in displayChatStart, and stops any pending discount prompt.
     */
    public void onDestroy() {
        isDestroyed = true;
        UserOnlineStatusObserver.getInstance().unRegisterListener(mOnlineStatusUpdateListener);
        ModuleDevUtils.endCollect();
        cancelDiscountChatTimer();
        BusUtils.unregister(this);
    }

    /**
     * The first item toggles between block and unblock according to canBlock, and position 0
     * re-checks canBlock when tapped. Position 1 files a report.
     */
    public void showBottomSheet() {
        if (chatStartResponse == null) {
            return;
        }
        QuBottomSheetPopup.newBuilder()
                .addItem(chatStartResponse.canBlock() ? R.string.qlove_chat_block
                        : R.string.qlove_chat_revert_block)
                .addItem(R.string.qlove_chat_inform)
                .setOnItemClickListener((dialog, position) -> {
                    if (position == 0) {
                        if (chatStartResponse.canBlock()) {
                            showBlockConfirm();
                        } else {
                            revertBlockFriend();
                        }
                    } else if (position == 1) {
                        reportInform();
                    }
                })
                .show(view.getContext());
        ChatReportUtils.report("chat_page_more_window_show", false);
    }

    /**
     * Blocking runs only after the user confirms the popup. Cancel does nothing.
     */
    private void showBlockConfirm() {
        QuCommonPopup.newBuilder()
                .setTitle(R.string.qlove_chat_block_friend_tips)
                .setOnListener(new QuCommonPopup.OnListener() {
                    @Override
                    public void onOK(QuCommonPopup popup, boolean keepState) {
                        blockFriend();
                    }

                    @Override
                    public void onCancel(QuCommonPopup popup, boolean keepState) {

                    }

                    @Override
                    public void onCheckChanged(QuCommonPopup popup, boolean checked) {
                    }
                }).show(view.getContext());
        ChatReportUtils.report("chat_page_more_blacklist_click");
    }

    /**
     * Copies relation, confirmStatus, produceMode and topTips from the response into the session,
     * then redraws the tip and notifies the view.
     */
    private void blockFriend() {
        if (chatStartResponse == null) {
            return;
        }
        if (mChatObject == null) {
            return;
        }
        ApiManager.getInstance().getService(ChatService.class)
                .blockFriend(mChatObject.getQid())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<BlockResponse>() {
                    @Override
                    public void onNext(BlockResponse response) {
                        QLoveToast.showRoomToast(view.getContext().getString(R.string.qlove_chat_block_friend_result_toast));
                        chatStartResponse.relation = response.relation;
                        chatStartResponse.confirmStatus = response.confirmStatus;
                        chatStartResponse.produceMode = response.produceMode;
                        chatStartResponse.topTips = response.topTips;
                        updateRelation();
                        view.onRelationChanged();
                        ChatReportUtils.report("chat_page_more_blacklist_success");
                    }
                });
    }

    /**
     * Same flow as blockFriend against the unblock endpoint, without the report event.
     */
    private void revertBlockFriend() {
        if (chatStartResponse == null) {
            return;
        }
        if (mChatObject == null) {
            return;
        }
        ApiManager.getInstance().getService(ChatService.class)
                .revertBlockFriend(mChatObject.getQid())
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<BlockResponse>() {
                    @Override
                    public void onNext(BlockResponse response) {
                        QLoveToast.showRoomToast(view.getContext().getString(R.string.qlove_chat_revert_block_friend_result_toast));
                        chatStartResponse.relation = response.relation;
                        chatStartResponse.confirmStatus = response.confirmStatus;
                        chatStartResponse.produceMode = response.produceMode;
                        chatStartResponse.topTips = response.topTips;
                        updateRelation();
                        view.onRelationChanged();
                    }
                });
    }

    /**
     * Files a report on the peer with an empty reason string. Success only shows a toast.
     */
    private void reportInform() {
        if (chatStartResponse == null) {
            return;
        }
        if (mChatObject == null) {
            return;
        }
        ApiManager.getInstance().getService(ChatService.class)
                .reportInform(mChatObject.getQid(), "")
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        QLoveToast.showRoomToast(view.getContext().getString(R.string.qlove_chat_report_inform_result_toast));
                    }
                });
    }

    /**
     * Requires the session id from startChat. It always requests page 1, with the oldest loaded
     * sent time as the cursor and mChatHistoryStartTime as the fixed bound. Errors are handed to
     * the view through onLoadPreviousChatError.
     */
    public void loadPreviousChatHistory() {
        if (ObjectUtils.isEmpty(mSessionId)) {
            return;
        }
        ApiManager.getInstance().getService(ChatService.class)
                .getChatHistory(1, PAGE_SIZE, mSessionId, mLoadedOldestMsgSentTime, mChatHistoryStartTime)
                .compose(getTransformer())
                .subscribe(new HttpSubscriber<PageResponse<ChatMessage>>() {
                    @Override
                    public void onNext(PageResponse<ChatMessage> response) {
                        if (response.list == null || response.list.size() == 0) {
                            //没有更多历史消息了
                            mLoadedCount = mTotalMessageCount;
                            view.showPreviousChatMessage(response.list);
                            return;
                        }
                        Collections.sort(response.list, mChatMessageComparator);
                        downloadMediaContent(response.list);
                        // The server's totalCount replaces the sentinel value that startChat may
                        // have set.
                        mTotalMessageCount = response.totalCount;
                        mLoadedCount += response.list.size();
                        // The cursor moves to the oldest message of this page, which sits at index
                        // 0 after the sort.
                        mLoadedOldestMsgSentTime = response.list.get(0).getSentTime();

                        filterActionMsg(response.list);
                        view.showPreviousChatMessage(response.list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadPreviousChatError();
                    }
                });
    }

    /**
     * Only voice messages (type 4) need a download. A null list is ignored.
     */
    private void downloadMediaContent(List<ChatMessage> list) {
        if (list == null) {
            return;
        }
        for (ChatMessage msg : list) {
            //语音消息需要下载音频文件
            if (msg.messageType == 4) {
                downloadVoiceFile(msg);
            }
        }
    }

    /**
     * On success it stores the local path and tells the view. A failure is ignored here, and
     * retryDownloadMediaContent starts the same download again.
     */
    private void downloadVoiceFile(ChatMessage chatMessage) {
        ModuleOSSUtils.downloadChatAudioFile(chatMessage.getVoice().url, new IOSSApi.IOSSCallback() {
            @Override
            public void onSuccess(String localPath) {
                chatMessage.getVoice().localPath = localPath;
                view.onVoiceDownloaded(chatMessage);
            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onProgress(long current, long total) {

            }
        });
    }

    public void retryDownloadMediaContent(ChatMessage chatMessage) {
        downloadVoiceFile(chatMessage);
    }

    /**
     * True while fewer rows have been fetched than the known or sentinel total.
     */
    public boolean hasMoreChatHistory() {
        return mLoadedCount < mTotalMessageCount;
    }

    /**
     * Opens a gift event message on the server. optString returns an empty string when
     * replyMessage is missing. On success it marks the current user's side as opened: senderStatus
     * if the message is theirs, receiverStatus otherwise.
     */
    public void openGift(ChatMessage message) {
        ApiManager.getInstance().getService(ChatService.class)
                .openGift(new QuRequestUtil.Builder()
                        .append("msgId", message.getId())
                        .append("sessionId", mSessionId)
                        .append("giftSn", message.getEvent().giftSn)
                        .build())
                .compose(getTransformer())
                .map(s -> new JSONObject(s).optString("replyMessage"))
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String replayMsg) {
                        if (message.isMe()) {
                            message.getEvent().senderStatus = 1;
                        } else {
                            message.getEvent().receiverStatus = 1;
                        }
                        view.onUpdateActivityMsgStatus(message, replayMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //*************************** 开启充值优惠弹窗_私聊倒计时 start ***************************
    public void startDiscountChatTimer() {
        // Any previous countdown is cancelled first, so repeated calls keep only one timer.
        // Nothing starts unless the user is logged in and the start-config minutes value is
        // positive.
        cancelDiscountChatTimer();
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        int mins = ApplicationUtils.getStartManager().getIntValue("topUpDiscountTriggerMinuteChat");
        if (mins <= 0) {
            return;
        }
        QuLogUtils.d("ldg", "充值弹窗：私聊倒计时");
        // Converts minutes to milliseconds. Example: 3 minutes gives 3 * 60 * 1000 = 180000 ms
        // before the top-up discount check runs for the chat scene.
        mRechargeDiscountChatTimer = RxTimer.timer(mins * 60 * 1000, () -> {
            IWalletApi api = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
            if (api != null) api.checkTopUpDiscount(view.getContext(), TopUpSceneType.CHAT);
        });
    }

    public void cancelDiscountChatTimer() {
        // The reference is cleared only when the timer is still running, so a timer that has
        // already fired stays referenced until the next start.
        if (mRechargeDiscountChatTimer != null && mRechargeDiscountChatTimer.isRunning()) {
            mRechargeDiscountChatTimer.cancel();
            mRechargeDiscountChatTimer = null;
        }
    }
    //*************************** 开启充值优惠弹窗_私聊倒计时 end ***************************


    //*************************** im 推送插入本地消息 start ***************************
    @BusUtils.Bus(tag = ChatComp.TAG_INSERT_LOCAL_MSG)
    public void notifyInsertLocalMsg(ChatInsertEvent event) {
        // Receives local-message insert events published on the ChatComp tag. It works only
        // between the constructor's register and onDestroy's unregister, and null events are
        // ignored.
        if (event != null) view.onInsertLocalMsg(event);
    }
    //*************************** im 推送插入本地消息 end ***************************


    //*************************** 用户在线状态 start ***************************
    private UserOnlineStatusObserver mUserOnlineStatusObserver = UserOnlineStatusObserver.getInstance();
    /**
     * Receives status results for every watched user and acts only on the entry for this chat's
     * peer. It pushes the status to the view, stores it on the session, and reruns updateMatching
     * so the matching tip appears or disappears.
     */
    private UserOnlineStatusObserver.OnlineStatusUpdateListener mOnlineStatusUpdateListener = neededQueryResultMap -> {
        if (this.mChatObject == null) {
            return;
        }
        for (Map.Entry<Long, QLoveOnlineStatusEnum> entry : neededQueryResultMap.entrySet()) {
            if (entry.getKey() == this.mChatObject.getQid()) {
                view.updateOnlineStatus(entry.getValue());
                chatStartResponse.setQLoveOnlineStatusEnum(entry.getValue());
                updateMatching();
            }
        }
    };

    /**
     * Peer set by the constructor. Every request targets its qid, and many callbacks return early
     * when it is null.
     */
    private ChatObject mChatObject;
    //*************************** 用户在线状态 end ***************************
}
