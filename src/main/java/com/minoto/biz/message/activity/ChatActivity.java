/*
 * Runs a one-to-one chat screen with the peer identified by chatObject's qid. It shows ChatMessage
 * rows from chatMessageList, which is the same list the ChatAdapter renders. Outgoing text, voice,
 * image and gift messages are appended locally and handed to ChatPresenter, and the presenter
 * reports back through the IChatView callbacks. Incoming messages and read receipts arrive through
 * listeners registered per qid. onViewCreated must build the list, adapter and presenter before
 * those listeners are registered, and onNewIntent tears all of this down and rebuilds it when the
 * peer changes. onResume and onPause toggle mIsVisible, which decides whether read receipts go out
 * immediately or are deferred.
 */
package com.minoto.biz.message.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.web.QUriUtils;
import com.minoto.biz.base.web.QUrlUtils;
import com.minoto.biz.message.ChatData;
import com.minoto.biz.message.ChatMsgDispatcher;
import com.minoto.biz.message.R;
import com.minoto.biz.message.adapter.ChatAdapter;
import com.minoto.biz.message.adapter.PhotoImageLoader;
import com.minoto.biz.message.bean.ChatApplyFriendMessage;
import com.minoto.biz.message.bean.ChatEvent;
import com.minoto.biz.message.bean.ChatGift;
import com.minoto.biz.message.bean.ChatInsertEvent;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatStartResponse;
import com.minoto.biz.message.databinding.QloveMessageActivityChatBinding;
import com.minoto.biz.message.favorability.model.FavorabilityConfigModel;
import com.minoto.biz.message.popup.HeartValueRulePop;
import com.minoto.biz.message.presenter.ChatPresenter;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ModuleIMUtils;
import com.minoto.biz.message.utils.ModuleOSSUtils;
import com.minoto.biz.message.view.IChatView;
import com.minoto.biz.message.widget.ChatBottomView;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.base.utils.SystemVoiceUtils;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.refresh.OnSwipeListener;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.ImageViewerPopupView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter resolves navigation to this activity by this exact path string, so callers must build
 * the same string character for character.
 */
@Route(path = "/qlove_msg/page/chat/ctivity")
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnSwipeListener, IChatView, ChatBottomView.OnBottomViewListener {

    /**
     * Set true in onResume and false in onPause. The incoming-message listener sends a read
     * receipt right away only while it is true.
     */
    private boolean mIsVisible;

    /**
     * Null until onViewCreated runs. It is replaced in onNewIntent when the peer changes, which is
     * why the lifecycle callbacks check it for null.
     */
    ChatPresenter chatPresenter;

    private QloveMessageActivityChatBinding chatBinding;

    private ChatAdapter adapter;

    /**
     * This is the adapter's backing list, so every add, insert or clear here must be followed by a
     * matching adapter notify call to keep the RecyclerView consistent.
     */
    private List<ChatMessage> chatMessageList;

    /**
     * Only one MediaPlayer is kept at a time. stopPlayVoice releases it and sets this field back
     * to null.
     */
    private MediaPlayer mPlayer;

    /**
     * Cached adapter positions used by updateChatMessageStatus. insertMessage and
     * handleActivityMsgClick add entries, and shiftMessagePositions moves every entry down when
     * older history is inserted above them.
     */
    private HashMap<ChatMessage, Integer> mMessagePositionMapping = new HashMap<>();

    //当前语音播放的位置
    private int mCurVoicePlayPosition = -1;

    /**
     * Holds the raw IM message received most recently. onResume sends its read receipt if it is
     * set, and onPause clears it, so only messages that arrive while paused are receipted on
     * return.
     */
    private QMessage mLastestRecQMessage;


    //最新的发出消息
    private ChatMessage mLatestSendMessage;

    //最新的接收消息
    private ChatMessage mLatestRecMessage;

    //最后接收到消息的已读通知时间
    private long mLastReceiptTime = 0;

    /**
     * Filled from the intent extra of the same name by the generated injector, and filled again in
     * onNewIntent.
     */
    @Autowired(name = "message_chat_params")
    ChatObject chatObject;

    /**
     * Handles every incoming message for the current peer. ChatMessage content is stamped with its
     * sent time, appended, and then handled by messageType: 2 is a like-gift effect, 3 is a gift
     * or friend-apply gift, 4 is a voice download, and 1 is a relation action.
     * ChatApplyFriendMessage content only updates the shared ChatStartResponse's tips and confirm
     * status.
     */
    IMApi.OnMsgReceiveListener<QMessageContent> mMsgListener = message -> {
        mLastestRecQMessage = message;
        if (message.getContent() instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) message.getContent();
            chatMessage.setSentTime(message.getSentTime());//设置接收消息的发送时间
            //接收到一条消息（来自服务器可能未被指定已读）,不需要管消息的发送方，肯定是来自对方的
            mLatestRecMessage = chatMessage;
            // insertMessage posts the list change through runOnUiThread. When this handler runs
            // off the UI thread, the row therefore appears after the remaining steps below have
            // run.
            insertMessage(chatMessage);
            // Type 1 carries an action rather than chat content. Any other received message
            // supersedes the last sent one, so clearing it stops onBackPressed from posting a
            // stale preview.
            if (chatMessage.messageType != 1) {
                mLatestSendMessage = null;
            }
            if (chatMessage.messageType == 2) {
                // The effect is shown once with false as the last argument. handleActivityMsgClick
                // passes chatMessage.isMe() in that slot, so false corresponds to a received
                // message.
                if (chatMessage.getChatPrivateLikeGiftInfoVo() != null) {
                    ChatGift gift = chatMessage.getChatPrivateLikeGiftInfoVo();
                    if (ObjectUtils.isNotEmpty(gift.giftSn)) {
                        chatPresenter.showGiftEffects(gift.giftSn, 1, false);
                    }
                }
            } else if (chatMessage.messageType == 3) {
                //判断是不是送了个请求加好友的礼物
                if (chatMessage.getGift().isFriendApply()) {
                    // A friend-apply gift plays no gift effect. Instead it updates the top tips
                    // and enables invitation on the presenter's shared ChatStartResponse, then
                    // lets the presenter refresh the relation UI.
                    ChatStartResponse chatStartResponse = chatPresenter.getChatStartResponse();
                    chatStartResponse.topTips = chatMessage.getGift().topTips;
                    chatStartResponse.enableInvited();
                    chatPresenter.updateRelation();
                } else {
                    chatPresenter.showGiftEffects(chatMessage.getGift().giftSn, chatMessage.getGift().giftNum, false);
                }
            } else if (chatMessage.messageType == 4) {
                //下载对方的语音文件到本地
                ModuleOSSUtils.downloadChatAudioFile(chatMessage.getVoice().url, new IOSSApi.IOSSCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // On success the local path is stored and onVoiceDownloaded plays the clip
                        // only if the user tapped this row while it was downloading. Failures are
                        // ignored and leave localPath empty, so a later tap retries the download
                        // through playVoice.
                        chatMessage.getVoice().localPath = filePath;
                        onVoiceDownloaded(chatMessage);
                    }

                    @Override
                    public void onFailed(String errMsg) {

                    }

                    @Override
                    public void onProgress(long curr, long total) {

                    }
                });
            } else if (chatMessage.messageType == 1) {
                // Action type 2 sets relation to 1 and asks the presenter to update the relation.
                // Type 4 sets relation to 2 and confirmStatus to 0 without calling updateRelation.
                // Both paths refresh every row through onRelationChanged.
                int type = chatMessage.getAction().getType();
                if (type == 2) {
                    ChatStartResponse chatStartResponse = chatPresenter.getChatStartResponse();
                    chatStartResponse.relation = 1;
                    chatPresenter.updateRelation();
                    onRelationChanged();
                } else if (type == 4) {
                    ChatStartResponse chatStartResponse = chatPresenter.getChatStartResponse();
                    chatStartResponse.relation = 2;
                    chatStartResponse.confirmStatus = 0;
                    onRelationChanged();
                }
            }
            // While hidden the receipt is skipped here, and onResume sends it for
            // mLastestRecQMessage instead.
            if (mIsVisible) {
                chatPresenter.sendMessageReadReceipt(message);
            }
        } else if (message.getContent() instanceof ChatApplyFriendMessage) {
            ChatApplyFriendMessage chatApplyFriendMessage = (ChatApplyFriendMessage) message.getContent();
            if (chatPresenter != null) {
                ChatStartResponse chatStartResponse = chatPresenter.getChatStartResponse();
                chatStartResponse.topTips = chatApplyFriendMessage.topTips;
                chatStartResponse.confirmStatus = chatApplyFriendMessage.confirmStatus;
                chatPresenter.updateRelation();
            }
        }
    };

    @Override
    protected View getLayoutView() {
        // chatBinding is assigned here, and every view access below goes through it, including the
        // null check in both scrollLastMessage methods.
        chatBinding = QloveMessageActivityChatBinding.inflate(LayoutInflater.from(getContext()));
        return chatBinding.getRoot();
    }


    private void registerMessageListener() {
        // Registration is keyed by the peer's qid. onNewIntent and onViewDestroyed unregister by
        // listener instance, so the same mMsgListener object must be reused.
        ChatMsgDispatcher.getInstance().registerMessageListener(chatObject.getQid(), mMsgListener);
    }

    /**
     * Appends at the end and records the new index as the message's position. For example, with 5
     * rows the message lands at index 5, the map stores 5, and scrollLastMessage(1) follows it
     * only when the view is already near the bottom.
     */
    private void insertMessage(final ChatMessage chatMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatMessageList.add(chatMessage);
                adapter.notifyItemInserted(chatMessageList.size() - 1);
                mMessagePositionMapping.put(chatMessage, chatMessageList.size() - 1);
                scrollLastMessage(1);
            }
        });
    }

    /**
     * Each receipt carries a timestamp. Every SENT message with sentTime at or below it becomes
     * READ, and later ones are left alone. For example, with a receipt time of 1000, a message
     * sent at 900 turns READ while one sent at 1100 stays SENT. The time is also kept for the
     * presenter's markHasRead calls.
     */
    private void registerReceiptListener() {
        ModuleIMUtils.setReceiptListener(chatObject.getQid(), time -> {
            mLastReceiptTime = time;
            for (ChatMessage msg : chatMessageList) {
                if (msg.getMsgStatus() == ChatMessage.MSG_ST_READ) {
                    continue;
                }
                if (msg.getSentTime() > time) {
                    //说明时间大于已读时间戳标记的时间戳，不需要刷
                    continue;
                }
                if (msg.getMsgStatus() == ChatMessage.MSG_ST_SENT) {
                    msg.setMsgStatus(ChatMessage.MSG_ST_READ);
                    adapter.notifyItemChanged(chatMessageList.indexOf(msg));
                }
            }
        });
    }

    private void unRegisterReceiptListener() {
        ModuleIMUtils.unRegisterReceiptListener(chatObject.getQid());
    }


    /**
     * Nothing happens on this swipe callback; older history is loaded through onRefresh instead.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void setStatusBar(boolean whiteStatus) {
        // The whiteStatus argument is ignored, and true is always passed to the base class.
        super.setStatusBar(true);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Without an injected chatObject there is no peer, so the screen closes before any
        // presenter or listener is created.
        if (chatObject == null) {
            finish();
            return;
        }
        String likeGiftSn = null;
        // A like-gift sn from ChatData is adopted only if it was recorded less than 2000 ms ago.
        // likeTime is then reset to 0 so a later opening cannot reuse it. For example, a like at
        // time t followed by opening at t+1500 passes the sn on, while opening at t+2500 passes
        // null.
        if ((System.currentTimeMillis() - ChatData.likeTime) < 2000 && ObjectUtils.isNotEmpty(ChatData.likeGiftSn)) {
            likeGiftSn = ChatData.likeGiftSn;
        }
        ChatData.likeTime = 0;
        chatPresenter = new ChatPresenter(this, chatObject, likeGiftSn);
        chatBinding.back.setOnClickListener(v -> onBackPressed());
        // Touching the list hides both the soft keyboard and the bottom panels.
        chatBinding.swipeRecyclerView.setOnTouchDownListener(v -> {
            chatBinding.llBottom.hideSoftKeyboard();
            chatBinding.llBottom.hideOtherView();
        });
        chatBinding.tvName.setText(chatObject.getNickname());
        chatBinding.tvProfile.setOnClickListener(this);
        chatBinding.tvChatList.setOnClickListener(this);
        chatBinding.ivMenu.setOnClickListener(this);
        chatBinding.llBottom.setOnBottomViewListener(this);
        // Rapid chats show the chat-list shortcut instead of the menu, and other chats show the
        // menu instead.
        chatBinding.tvChatList.setVisibility(chatObject.isRapid() ? View.VISIBLE : View.GONE);
        chatBinding.ivMenu.setVisibility(chatObject.isRapid() ? View.GONE : View.VISIBLE);
        chatMessageList = new ArrayList<>();
        adapter = new ChatAdapter(chatMessageList);
        // The view-id checks run before the messageType checks, so a click on the status view,
        // clPersonal or llSendGift never falls through to the voice, image or activity-message
        // handling.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            final ChatMessage message = chatMessageList.get(position);
            if (view.getId() == R.id.chatStatusView) {
                if (message.getMsgStatus() == ChatMessage.MSG_ST_FAILED) {
                    QuCommonPopup.newBuilder().setTitle(R.string.qlove_chat_resend_confirm).setOnListener(new QuCommonPopup.OnListener() {
                        @Override
                        public void onOK(QuCommonPopup popup, boolean dontAskAgain) {
                            ChatReportUtils.report("chat_page_message_resend_click");
                            // The status is reset and the row refreshed before resending, so the
                            // failed marker disappears at once. The refresh happens only if the
                            // message is in mMessagePositionMapping.
                            message.setMsgStatus(ChatMessage.MSG_ST_SENDING);
                            updateChatMessageStatus(message);
                            //重发消息
                            chatPresenter.sendChatMessage(message);
                        }

                        @Override
                        public void onCancel(QuCommonPopup popup, boolean dontAskAgain) {
                        }

                        @Override
                        public void onCheckChanged(QuCommonPopup popup, boolean checked) {

                        }
                    }).show(view.getContext());
                }
            } else if (view.getId() == R.id.clPersonal) {
                toPersonalHome();
            } else if (view.getId() == R.id.llSendGift) {
                //跳转到礼物添加
                onSendGift();
            } else if (message.messageType == 4) {
                //播放语音
                playVoice(message, position);
            } else if (message.messageType == 5) {
                // The local uri is preferred when it is set, which is the case for an image sent
                // from this device; otherwise the remote url is shown.
                showImagePreview(ObjectUtils.isEmpty(message.getImage().localUri) ? message.getImage().url : message.getImage().localUri, (ImageView) view);
                ChatReportUtils.report("chat_page_picture_check");
            } else if (message.messageType == 7) {
                // 七夕活动消息点击
                handleActivityMsgClick(message, position);
            }
        });
        // Handles tag clicks inside HTML rows. Jump tags navigate only when their uri is
        // non-empty. Dialog tags open recharge or the gift panel by case-insensitive name, and any
        // other dialog name does nothing.
        adapter.setOnClickTagListener(new QSimpleHtmlTextView.OnClickTagListener() {
            @Override
            public void onJump(View view, String uri) {
                if (!TextUtils.isEmpty(uri)) {
                    NavUtil.execute(ChatActivity.this, uri);
                }
            }

            @Override
            public void onOpenDialog(View view, String dialog) {
                if ("recharge".equalsIgnoreCase(dialog)) {
                    onShowRechargeDialog();
                } else if ("gift".equalsIgnoreCase(dialog)) {
                    onSendGift();
                }
            }
        });
        chatBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        chatBinding.swipeRecyclerView.setOnSwipeListener(this);
        // The listeners are registered only after the list and adapter exist, because their
        // callbacks write to both. startChat then requests the initial state, which returns
        // through onChatStart.
        registerMessageListener();
        registerReceiptListener();
        chatPresenter.startChat(chatObject.getQid());
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (immersionBar != null) {
            // When the keyboard opens, the other bottom panels close and the list jumps to the
            // newest row without the nearness check.
            immersionBar.setOnKeyboardListener((isPopup, keyboardHeight) -> {
                QuLogUtils.d(ChatActivity.class.getSimpleName(), "OnKeyboardListener " + isPopup + " " + keyboardHeight);
                if (isPopup) {
                    chatBinding.llBottom.hideOtherView();
                    scrollLastMessage();
                }
            });
        }
        ChatReportUtils.report("chat_page_show");
        if (chatObject.isRapid()) {
            ChatReportUtils.report("Message_bar_data_card_show", false);
            ChatReportUtils.report("Message_bar_chat_list_show", false);
        }
        // 显示好感度规则
        chatBinding.favorabilityLayout.setClickInvoke(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                new UPopup.Builder(ChatActivity.this)
                        .hasShadowBg(true)
                        .asCustom(new HeartValueRulePop(ChatActivity.this)
                                .setIds(QuAccountManager.getInstance().getLongUserId(), chatObject.getQid()))
                        .showPopup();
                return null;
            }
        });
    }

    /**
     * bundle_key_from is 3 for rapid chats and 0 otherwise. onClick builds the same navigation for
     * tvProfile.
     */
    private void toPersonalHome() {
        ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                .withLong("qid", chatObject.getQid())
                .withInt("bundle_key_from", chatObject.isRapid() ? 3 : 0)
                .navigation(ChatActivity.this);
    }


    /**
     * Own messages are judged by senderStatus and received ones by receiverStatus. A value of 0
     * plays the effect, opens the gift and remembers the row so onUpdateActivityMsgStatus can
     * refresh it, while any other value opens the H5 page. The report type pairs gift or express
     * with initiative for own messages and passivity for received ones.
     */
    private void handleActivityMsgClick(ChatMessage chatMessage, int position) {
        ChatEvent evenAction = chatMessage.getEvent();
        boolean sendMsg = chatMessage.isMe();
        String type = "";
        if ((chatMessage.isMe() ? evenAction.senderStatus : evenAction.receiverStatus) == 0) {
            // 如果领取状态为0
            // 展示礼物效果
            chatPresenter.showGiftEffects(evenAction.giftSn, 1, chatMessage.isMe());
            // 打开礼物
            chatPresenter.openGift(chatMessage);
            // 记录活动消息的位置
            mMessagePositionMapping.put(chatMessage, position);
            type = sendMsg ? "18_qixi_gift_initiative" : "18_qixi_gift_passivity";
        } else {
            // 否则跳转到链接页面
            jumpH5Page(evenAction);
            type = sendMsg ? "18_qixi_express_initiative" : "18_qixi_express_passivity";
        }
        // 上报事件
        ReportUtils.createBuild().event("button_click").page("IM")
                .appendExtendInfo("type", type).report();
    }

    /**
     * Rebuilds the event url so that its args parameter gains loveMessageId. If args parses as
     * JSON, loveMessageId is added to the "url" field inside it; otherwise the args string itself
     * is treated as a URL and the query is appended to it.
     */
    private void jumpH5Page(ChatEvent evenAction) {
        if (!TextUtils.isEmpty(evenAction.url)) {
            String messageId = evenAction.loveMessageId;
            QUriUtils.Builder qUriUtils = QUriUtils.builder();
            Uri uri;
            // An empty args becomes "", which makes new JSONObject throw, so that case takes the
            // catch path.
            String queryArgs = qUriUtils.getArgs(evenAction.url);
            if (!TextUtils.isEmpty(queryArgs)) {
                queryArgs = URLDecoder.decode(queryArgs);
            } else {
                queryArgs = "";
            }
            String queryArgsNew = queryArgs;
            try {
                JSONObject jsonObject = new JSONObject(queryArgs);
                String url = jsonObject.optString("url");
                jsonObject.put("url", QUriUtils.builder().setBaseUri(url).appendQuery("loveMessageId", messageId).build());
                queryArgsNew = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                QUrlUtils.Builder qUrlUtils = QUrlUtils.builder().setBaseUrl(queryArgs).appendQuery("loveMessageId", messageId);
                queryArgsNew = qUrlUtils.build();
            } finally {
                // The finally block runs on both paths. clearQuery drops every original parameter,
                // so args is the only query left on the navigated uri.
                uri = Uri.parse(evenAction.url).buildUpon()
                        .clearQuery()
                        .appendQueryParameter("args", queryArgsNew)
                        .build();
                QuLogUtils.e("ldg", uri.toString());
                NavUtil.execute(this, uri.toString());
            }
        } else {
            // An event without a url only shows an error toast.
            ToastUtils.showLong("页面出错了～");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old qid is captured before inject overwrites chatObject; it is 0 if nothing was
        // injected earlier. When the qid is unchanged, the existing list, listeners and presenter
        // are kept as they are.
        long originQid = chatObject == null ? 0 : chatObject.getQid();
        ARouter.getInstance().inject(this);
        if (chatObject == null) {
            finish();
            return;
        }
        QuLogUtils.d(ChatActivity.class.getSimpleName(), "onNewIntent " + chatObject);
        if (originQid != chatObject.getQid()) {
            ChatMsgDispatcher.getInstance().unRegisterMessageListener(mMsgListener);
            ModuleIMUtils.unRegisterReceiptListener(originQid);
            // Voice is stopped while the old list still holds the playing row, so that row's flag
            // is reset before the list is cleared.
            stopPlayVoice(mCurVoicePlayPosition);
            mCurVoicePlayPosition = -1;
            chatMessageList.clear();
            mMessagePositionMapping.clear();
            adapter.notifyDataSetChanged();
            registerMessageListener();
            registerReceiptListener();
            chatPresenter.onDestroy();
            // The new presenter gets no like-gift sn, because the ChatData window check only
            // happens in onViewCreated.
            chatPresenter = new ChatPresenter(this, chatObject, null);
            chatPresenter.startChat(chatObject.getQid());
        }
    }

    /**
     * Opens a single-image viewer anchored to the tapped view. On dismiss, if the view holds a
     * GifDrawable, the same String or Uri source is loaded into the NetworkImageView again.
     */
    private void showImagePreview(final Object data, final ImageView imageView) {
        List<Object> list = new ArrayList<>();
        list.add(data);
        final ImageViewerPopupView imagePopup = new UPopup.Builder(getContext())
                .setListener(new SimplePopupListener() {
                    @Override
                    public void onDismiss() {
                        if (imageView.getDrawable() instanceof GifDrawable) {
                            if (imageView instanceof NetworkImageView) {
                                if (data instanceof String) {
                                    ((NetworkImageView) imageView).setImage((String) data);
                                } else if (data instanceof Uri) {
                                    ((NetworkImageView) imageView).setImage((Uri) data);
                                }
                            }
                        }
                    }
                })
                .asImageViewer(imageView, 0, list,
                        (popupView, position) -> {
                        }, new PhotoImageLoader(imageView.getWidth(), imageView.getHeight()));
        imagePopup.showPopup();
        // updateSrcView runs 200 ms after the popup is shown, posted through the popup view.
        imagePopup.postDelayed(() -> imagePopup.updateSrcView(imageView), 200);
    }

    /**
     * Without a local file, the tap records this row as pending and retries the download;
     * onVoiceDownloaded calls back here once the file arrives. Otherwise the tap toggles
     * isPlayVoice: starting stops any player and prepares a new one asynchronously, and stopping
     * releases the current player.
     */
    private void playVoice(ChatMessage message, final int position) {
        try {
            if (TextUtils.isEmpty(message.getVoice().localPath)) {
                mCurVoicePlayPosition = position;
                chatPresenter.retryDownloadMediaContent(message);
                ToastUtils.showShort("下载中...");
                return;
            }
            message.isPlayVoice = !message.isPlayVoice;
            if (message.isPlayVoice) {
                //说明播放按钮从停止->播放
                if (mPlayer != null) {
                    // This clears the flag on the previously playing row. That row can be this
                    // same row, for example when replaying a finished clip, which is why
                    // onPrepared sets the flag to true again.
                    stopPlayVoice(mCurVoicePlayPosition);
                }
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(getContext(), Uri.parse(message.getVoice().localPath));
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //准备完成
                        mPlayer.start();
                        message.isPlayVoice = true;
                        adapter.notifyItemChanged(position);
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完成
                        message.isPlayVoice = false;
                        adapter.notifyItemChanged(position);
                    }
                });
                mPlayer.prepareAsync();
                //播放点击时检查一下本地音量
                if (SystemVoiceUtils.isMicrophoneMuted(this)) {
                    QLoveToast.showRoomToast("请调大手机音量");
                }
            } else {
                stopPlayVoice(position);
            }
            // The position is stored for both start and stop, so the next stopPlayVoice or
            // onVoiceDownloaded refers to this row.
            mCurVoicePlayPosition = position;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping and resetting can throw in some MediaPlayer states, for example before prepare
     * completes, so that error is caught and release still runs. The row flag is then cleared for
     * any non-negative position when the list is not empty.
     */
    private void stopPlayVoice(int position) {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
        // Only indices from 0 up are reset. The initial -1 therefore touches no row.
        if (chatMessageList.size() > 0 && position >= 0) {
            chatMessageList.get(position).isPlayVoice = false;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onBottomViewChanged(int viewType) {
        // Only view types 1 and 3 scroll to the newest row; any other value is ignored.
        switch (viewType) {
            case 1:
                scrollLastMessage();
                break;
            case 3:
                scrollLastMessage();
                break;
        }
    }

    @Override
    public void onSendTxt(String msg) {
        sendTxt(msg);
    }

    @Override
    public void onSendVoice(String localPath, int duration) {
        // The message is inserted before it is sent, so its row and mapped position exist before
        // the presenter reports status through updateChatMessageStatus. onSendImage, onSendGift
        // and sendTxt follow the same order.
        ChatMessage vmsg = ChatMessage.obtainChatVoice(localPath, duration);
        vmsg.setSendUserId(QuAccountManager.getInstance().getLongUserId());
        vmsg.setMsgStatus(ChatMessage.MSG_ST_SENDING);
        insertMessage(vmsg);
        sendChatMessage(vmsg);
    }

    @Override
    public void onStartRecord() {
        // Starting a recording stops any voice clip that is playing.
        stopPlayVoice(mCurVoicePlayPosition);
    }

    @Override
    public void onSendImage(Uri uri) {
        ChatMessage imageMsg = ChatMessage.obtainChatImage(uri);
        imageMsg.setSendUserId(QuAccountManager.getInstance().getLongUserId());
        imageMsg.setMsgStatus(ChatMessage.MSG_ST_SENDING);
        insertMessage(imageMsg);
        sendChatMessage(imageMsg);
    }

    @Override
    public void onSendGift(String giftSn, boolean autoProcessGiftSn) {
        // An unknown sn shows a toast and sends nothing. A known gift is sent as a single unit
        // with a count of 1.
        GiftInfoVo giftInfo = ((IGiftApi) UquCompManager.getModule(IGiftApi.class, IRootApi.class)).getGiftByGiftSn(giftSn);
        if (giftInfo == null) {
            QLoveToast.showUglyToast("礼物不存在 " + giftSn);
            return;
        }
        ChatMessage giftMsg = ChatMessage.obtainChatGift(giftInfo.sn, 1, giftInfo.name, giftInfo.thumbNail, autoProcessGiftSn);
        giftMsg.setSendUserId(QuAccountManager.getInstance().getLongUserId());
        giftMsg.setMsgStatus(ChatMessage.MSG_ST_SENDING);
        insertMessage(giftMsg);
        sendChatMessage(giftMsg);
    }

    @Override
    public void onVoiceDownloaded(ChatMessage message) {
        // A message that is no longer in the list, for example after switching peers, is ignored.
        // Otherwise playback starts only when this index matches the row the user tapped while the
        // file was missing.
        int position = chatMessageList.indexOf(message);
        if (position == -1) {
            return;
        }
        if (position == mCurVoicePlayPosition) {
            playVoice(message, position);
        }
    }

    private void sendChatMessage(ChatMessage chatMessage) {
        // Remembering the message here lets onBackPressed post it as the chat-list preview once it
        // has been delivered.
        mLatestSendMessage = chatMessage;
        chatMessage.setTargetUserId(chatObject.getQid());
        chatPresenter.sendChatMessage(chatMessage);
        ChatReportUtils.report("chat_page_message_send");
    }


    @Override
    public void onSendGift() {
        // Opens the gift panel without a preselected message.
        chatPresenter.openGift();
    }

    @Override
    public ConstraintLayout getRootView() {
        return chatBinding.rootView;
    }

    @Override
    public ChatObject getChatObject() {
        return chatObject;
    }

    @Override
    public void onChatStart(final ChatStartResponse chatStartResponse) {
        // Adopts the peer's nickname, avatar and online status from the response. History rows are
        // appended after any messages the listener may already have inserted, and the
        // personal-info card goes first when there is no older history to load.
        adapter.setChatStartResponse(chatStartResponse);
        chatObject.setNickname(chatStartResponse.targetNickName).setAvatar(chatStartResponse.targetAvatar);
        chatBinding.tvName.setText(chatStartResponse.targetNickName);
        chatBinding.onlineState.setOnlineStatus(chatStartResponse.getQLoveOnlineStatusEnum());
        List<ChatMessage> chatMessages = chatStartResponse.getRecentChatHistory();
        // An empty history is replaced with a new list, so the personal-info card can still be
        // added. The isNotEmpty check below is false only when there was no history and more
        // history exists.
        if (ObjectUtils.isEmpty(chatMessages)) {
            chatMessages = new ArrayList<>();
        }
        if (!chatPresenter.hasMoreChatHistory()) {
            chatMessages.add(0, ChatMessage.obtainChatPersonalInfo());
        }
        if (ObjectUtils.isNotEmpty(chatMessages)) {
            chatMessageList.addAll(chatMessages);
            adapter.setIsFriend(chatStartResponse.isFriend());
            adapter.notifyDataSetChanged();
            // The offset equals the number of rows just added. For example, with 12 rows and
            // nothing laid out yet, the distance is 11 − (−1) = 12, which is not greater than 13,
            // so the view scrolls to the end.
            scrollLastMessage(chatMessages.size());
        }
        chatBinding.swipeRecyclerView.setRefreshEnabled(chatPresenter.hasMoreChatHistory());

        /**
         * 找到最新的一条未读消息，上报已读状态
         */
        chatPresenter.markHasRead(findLatestUnReadMessage(), mLastReceiptTime);
        chatBinding.favorabilityLayout.initData(new FavorabilityConfigModel(chatStartResponse.targetUserId, false, chatStartResponse.getHeartVal(), chatStartResponse.getPreHeartVal()));
    }

    /**
     * Walks backward, skipping own messages and type 1 rows. The first other message decides the
     * result: SENT returns it, and any other status returns null. For example, a list of peer
     * READ, peer SENT, own yields the peer SENT message, while peer SENT, peer READ yields null.
     */
    private ChatMessage findLatestUnReadMessage() {
        for (int i = chatMessageList.size() - 1; i >= 0; i--) {
            ChatMessage msg = chatMessageList.get(i);
            if (msg.isMe() || msg.messageType == 1) {
                //过滤自己发送的本地消息
                continue;
            } else {
                if (msg.getMsgStatus() == ChatMessage.MSG_ST_SENT) {
                    return msg;
                } else {
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void appendChatMessage(ChatMessage... chatMessage) {
        // The last non-type-1 message in the batch becomes the latest sent message. The inserted
        // range starts at the old size; for example, 10 rows plus 2 gives a range of 10..11.
        if (chatMessage != null && chatMessage.length > 0) {
            for (int i = chatMessage.length - 1; i >= 0; i--) {
                if (chatMessage[i].messageType != 1) {
                    mLatestSendMessage = chatMessage[i];
                    break;
                }
            }
            chatMessageList.addAll(Arrays.asList(chatMessage));
            adapter.notifyItemRangeInserted(chatMessageList.size() - chatMessage.length, chatMessage.length);
            scrollLastMessage(chatMessage.length);
        }
    }

    @Override
    public void showPreviousChatMessage(List<ChatMessage> chatMessage) {
        // Every reply ends the pull-to-refresh and re-arms it only if more history remains.
        chatBinding.swipeRecyclerView.refreshCompleted();
        chatBinding.swipeRecyclerView.setRefreshEnabled(chatPresenter.hasMoreChatHistory());
        // An empty batch means the start of the conversation has been reached, so only the
        // personal-info card is prepended and the cached positions shift by 1.
        if (chatMessage == null || chatMessage.size() == 0) {
            adapter.getData().add(0, ChatMessage.obtainChatPersonalInfo());
            shiftMessagePositions(1);
            adapter.notifyItemInserted(0);
            return;
        }
        //找到最新的一条未读消息，上报已读状态
        chatPresenter.markHasRead(findLatestUnReadMessage(), mLastReceiptTime);
        if (!chatPresenter.hasMoreChatHistory()) {
            chatMessage.add(0, ChatMessage.obtainChatPersonalInfo());
        }
        // The card is added to the batch before its size is read, so the shift, the insert range
        // and the scroll all include it. For example, 20 older rows plus the card shift the
        // positions by 21 and scroll to index 20, which is the last of the new rows.
        chatMessageList.addAll(0, chatMessage);
        shiftMessagePositions(chatMessage.size());
        adapter.notifyItemRangeInserted(0, chatMessage.size());
        chatBinding.swipeRecyclerView.getTargetView().getLayoutManager().scrollToPosition(chatMessage.size() - 1);
    }

    /**
     * Adds count to every cached position so that entries stay aligned after rows are inserted
     * above them. Appending at the end needs no shift.
     */
    private void shiftMessagePositions(int count) {
        for (Map.Entry<ChatMessage, Integer> entry : mMessagePositionMapping.entrySet()) {
            entry.setValue(entry.getValue() + count);
        }
    }

    @Override
    public void onLoadPreviousChatError() {
        chatBinding.swipeRecyclerView.refreshCompleted();
    }


    @Override
    public void onRelationChanged() {
        // The friend flag can change how every row renders, so the whole list is refreshed rather
        // than one row.
        if (chatPresenter != null && chatPresenter.getChatStartResponse() != null) {
            adapter.setIsFriend(chatPresenter.getChatStartResponse().isFriend());
        }
        //通知所有的item刷新一次
        adapter.notifyDataSetChanged();
    }


    @Override
    public void updateChatMessageStatus(ChatMessage chatMessage) {
        // Only messages in mMessagePositionMapping can be refreshed here. Rows added through
        // onChatStart, appendChatMessage or history loads are not in the map, so this does nothing
        // for them.
        Integer position = mMessagePositionMapping.get(chatMessage);
        if (position != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateOnlineStatus(QLoveOnlineStatusEnum qLoveOnlineStatus) {
        chatBinding.onlineState.setOnlineStatus(qLoveOnlineStatus);
    }

    @Override
    public void notifyMessageChanged(long id, Object payload) {
        // Only the visible range is searched, and the first row with a matching id is refreshed
        // with the payload. findFirstVisibleItemPosition returns −1 when no rows are laid out,
        // which the check below catches.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) chatBinding.swipeRecyclerView.getTargetView().getLayoutManager();
        int begin = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();
        if (begin < 0 || begin > end) {
            return;
        }
        for (int i = begin; i <= end; i++) {
            ChatMessage chatMessage = chatMessageList.get(i);
            if (chatMessage.getId() == id) {
                adapter.notifyItemChanged(i, payload);
                return;
            }
        }
    }

    @Override
    public void onUpdateActivityMsgStatus(ChatMessage chatMessage, String msg) {
        // 刷新活动消息的状态
        updateChatMessageStatus(chatMessage);
        // After the row is refreshed, a non-empty text is sent as a reply only when the activity
        // message came from the peer.
        if (!chatMessage.isMe() && !TextUtils.isEmpty(msg)) {
            // 是别人发的，发送文本消息
            sendTxt(msg);
        }
    }

    @Override
    public void onShowRechargeDialog() {
        // The input is hidden before the popup appears. Nothing is shown if the wallet module is
        // not available.
        chatBinding.llBottom.hideSoftKeyboard();
        chatBinding.llBottom.hideOtherView();
        IWalletApi iWalletApi = (IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        if (iWalletApi != null) {
            iWalletApi.showRechargePopup(new RechargePopupConfig()
                    .setContext(ApplicationUtils.getApp().getTopActivity())
                    .setTitle("快速充值")
                    .setRechargeReason(1)
                    .setShowBalance(true)
            );
        }
    }

    @Override
    public void onInsertLocalMsg(ChatInsertEvent event) {
        // Only text meant for this peer is added. It is inserted as already SENT with the event's
        // time and is never passed to the presenter.
        if (event != null && chatObject != null && chatObject.getQid() == event.targetId && !TextUtils.isEmpty(event.msg)) {
            ChatMessage chatMessage = ChatMessage.obtainChatText(event.msg);
            chatMessage.setSendUserId(QuAccountManager.getInstance().getLongUserId());
            chatMessage.setSentTime(event.sendTime);
            chatMessage.setMsgStatus(ChatMessage.MSG_ST_SENT);
            chatMessage.setChatPrivateLikeGiftInfoVo(event.chatPrivateLikeGiftInfoVo);
            insertMessage(chatMessage);
        }
    }

    @Override
    public void onInsertNoMoneyTips() {
        // The built-in text is used when the config has no value for this key. Its qlove_dialog
        // tag carries dialog="recharge", which matches the recharge case in onOpenDialog.
        String text = ApplicationUtils.getStartManager().getStringValue("privateChatNoMoneyTips", "免费玫瑰已用完，做任务和充值都可获得玫瑰继续聊天，心动值达到100点后聊天免费<br/><br/><qlove_jump uri=\"qlove://jump.qlove.com/qlove_base/page/web_activity?args=%7B%0A%09%22url%22%3A%20%22https%3A%2F%2Fweb.example%2Fnovice-task%2Findex.html%22%0A%7D\">免费领玫瑰</qlove_jump><br/><br/><qlove_dialog dialog=\"recharge\">去充值</qlove_dialog>");
        // appendChatMessage takes its type 1 check into account when picking mLatestSendMessage.
        appendChatMessage(ChatMessage.obtainChatAction(text, 6));
    }

    /**
     * Follows new rows only when the view is near the bottom. The distance between the last index
     * and the last visible row must not exceed offset + 1. For example, with 30 rows and offset 1,
     * a last visible row of 27 gives 2 and scrolls, while 26 gives 3 and leaves a user reading
     * older messages in place.
     */
    private void scrollLastMessage(int offset) {
        if (chatBinding == null || chatMessageList.size() <= 0) {
            return;
        }
        int index = chatMessageList.size() - 1;
        int offset2 = index - ((LinearLayoutManager) chatBinding.swipeRecyclerView.getTargetView().getLayoutManager()).findLastVisibleItemPosition();
        if (offset2 > offset + 1) {
            return;
        }
        chatBinding.swipeRecyclerView.getTargetView().getLayoutManager().scrollToPosition(index);
    }

    /**
     * Unlike the variant above, this one always jumps to the newest row.
     */
    private void scrollLastMessage() {
        if (chatBinding == null || chatMessageList.size() <= 0) {
            return;
        }
        int index = chatMessageList.size() - 1;
        chatBinding.swipeRecyclerView.getTargetView().getLayoutManager().scrollToPosition(index);
    }

    private void sendTxt(String msg) {
        // Null and empty text are ignored, so no empty bubble is sent.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ChatMessage tmsg = ChatMessage.obtainChatText(msg);
        tmsg.setSendUserId(QuAccountManager.getInstance().getLongUserId());
        tmsg.setMsgStatus(ChatMessage.MSG_ST_SENDING);
        insertMessage(tmsg);
        sendChatMessage(tmsg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, only a message that has left the SENDING state and did not
        // fail is posted to the chat list preview.
        if (mLatestSendMessage != null && mLatestSendMessage.getMsgStatus() != ChatMessage.MSG_ST_SENDING && mLatestSendMessage.getMsgStatus() != ChatMessage.MSG_ST_FAILED) {
            //更新聊天列表消息预览
            BusUtils.post("UPDATE_CHAT_LIST_PREVIEW", mLatestSendMessage);
        }
    }

    @Override
    public void onRefresh() {
        //加载之前的历史消息
        chatPresenter.loadPreviousChatHistory();
    }

    @Override
    public void onClick(View v) {
        if (v == chatBinding.tvProfile) {
            if (chatObject != null) {
                ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                        .withLong("qid", chatObject.getQid())
                        .withInt("bundle_key_from", chatObject.isRapid() ? 3 : 0)
                        .navigation(this);
                if (chatObject.isRapid()) {
                    ChatReportUtils.report("Message_bar_data_card_click");
                } else {
                    ChatReportUtils.report("chat_page_infor_click");
                }
            }
        } else if (v == chatBinding.tvChatList) {
            // Opens the chat list fragment inside the shared container activity, with isOwner set
            // to true in its bundle.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOwner", true);
            ARouter.getInstance().build("/qlove_base/page/common_activity")
                    .withString("qlove_fragment_path", "/qlove_msg/page/chat_list_fragment")
                    .withBoolean("showMsgHeader", false)
                    .withBundle("qlove_fragment_bundle", bundle)
                    .navigation(this);
            ChatReportUtils.report("Message_bar_chat_list_click");
        } else if (v == chatBinding.ivMenu) {
            chatPresenter.showBottomSheet();
            ChatReportUtils.report("chat_page_more_click");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatObject != null) {
            // The red-dot listener for this peer is paused while the chat is on screen and
            // restarted in onPause.
            RedDotManager.getInstance().pausePrivateChatDotListener(chatObject.getQid());
            if (mLastestRecQMessage != null) {
                chatPresenter.sendMessageReadReceipt(mLastestRecQMessage);
                chatPresenter.markHasRead(mLatestRecMessage, mLastReceiptTime);
            }
            // With offset 0, the view scrolls only if it is at most one row from the end.
            scrollLastMessage(0);
        }
        mIsVisible = true;
        if (chatPresenter != null) {
            chatPresenter.startDiscountChatTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;
        // Clearing this means onResume only receipts messages that arrive while the screen is
        // hidden.
        mLastestRecQMessage = null;
        if (chatObject != null) {
            RedDotManager.getInstance().restartPrivateChatDotListener(chatObject.getQid());
            chatPresenter.markHasRead(mLatestRecMessage, mLastReceiptTime);
        }
        // Voice playback always stops when the screen leaves the foreground, and the playing row's
        // flag is reset.
        stopPlayVoice(mCurVoicePlayPosition);
        if (chatPresenter != null) {
            chatPresenter.cancelDiscountChatTimer();
        }
    }

    @Override
    protected void onViewDestroyed() {
        // The presenter is destroyed first, then both per-peer listeners are unregistered so that
        // no callback touches this activity afterward.
        if (chatPresenter != null) {
            chatPresenter.onDestroy();
        }
        ChatMsgDispatcher.getInstance().unRegisterMessageListener(mMsgListener);
        if (chatObject != null) {
            ModuleIMUtils.unRegisterReceiptListener(chatObject.getQid());
        }
    }

}
