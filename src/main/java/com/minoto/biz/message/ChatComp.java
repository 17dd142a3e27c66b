package com.minoto.biz.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.chat.InviteFriendResult;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.api.dev.IDevApi;
import com.minoto.biz.base.constants.RoutePath;
import com.minoto.biz.base.popup.QuCommonPopup;
import com.minoto.biz.message.bean.ChatGift;
import com.minoto.biz.message.bean.ChatInsertEvent;
import com.minoto.biz.message.bean.InviteFriendResponse;
import com.minoto.biz.message.databinding.QloveMessageEntranceViewBinding;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.presenter.ChatStorageManager;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

/**
 * The message module behind IChatApi: opens chats and the message pages, likes, visits and friend
 * invitations for the other modules. initContext starts its IM delivery (ChatMsgDispatcher), red
 * dots and notice banner.
 */
public class ChatComp extends BaseComp implements IChatApi {

    /** Bus tag of the ChatInsertEvent a like sends to the open chat and the chat list. */
    public static final String TAG_INSERT_LOCAL_MSG = "CHAT_INSERT_LOCAL_MSG";

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        // every API this module looks up with IChatApi as the source
        return Arrays.asList(IRootApi.class, IMApi.class, IOSSApi.class, ILiveRoomApi.class, IDevApi.class);
    }

    /**
     * extras[0] is the application context.
     */
    @Override
    public void initContext(Object... extras) {
        ChatStorageManager.getInstance().init((Context) extras[0]);
        ChatMsgDispatcher.getInstance().init();
        RedDotManager.getInstance();
        MessageNoticeManager.getInstance();
    }

    @Override
    public Flowable<Boolean> isFavorite(long qid) {
        return ApiManager.getInstance().getService(ChatService.class)
                .isFavorite(qid)
                .map(response -> response.isLikeUser);
    }

    /**
     * Likes the user (a paid like). The like's message goes into the chat and the chat list, and
     * its gift plays when the chat opens right after.
     */
    @Override
    public Flowable<Boolean> favorite(long qid, boolean favorite) {
        return ApiManager.getInstance().getService(ChatService.class)
                .favorite(qid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    ChatGift gift = response.getChatPrivateLikeGiftInfoVo();
                    ChatData.likeTime = System.currentTimeMillis();
                    ChatData.likeGiftSn = gift != null ? gift.giftSn : null;
                    BusUtils.post(TAG_INSERT_LOCAL_MSG,
                            new ChatInsertEvent(qid, response.getSendTime(), response.getMsg(), gift));
                })
                .map(response -> response.isLikeUser);
    }

    @Override
    public void openChat(Context context, ChatObject chatObject) {
        ARouter.getInstance().build(RoutePath.PAGE_CHAT_ACTIVITY)
                .withSerializable("message_chat_params", chatObject)
                .navigation(context);
    }

    /**
     * Asks whether to send the gift that applies for friendship; emits the answer.
     */
    @Override
    public Flowable<InviteFriendResult> inviteFriend(Context context, String target, int opType) {
        return Flowable.create(emitter -> QuCommonPopup.newBuilder()
                .setTitle(R.string.qlove_chat_invite_friend_confirm)
                .setOnListener(new QuCommonPopup.OnListener() {
                    @Override
                    public void onOK(QuCommonPopup popup, boolean isCheckBox) {
                        emitter.onNext(new InviteFriendResult(true, isCheckBox));
                        emitter.onComplete();
                    }

                    @Override
                    public void onCancel(QuCommonPopup popup, boolean isCancelBtn) {
                        emitter.onNext(new InviteFriendResult(false, false));
                        emitter.onComplete();
                    }

                    @Override
                    public void onCheckChanged(QuCommonPopup popup, boolean isCheckBox) {
                    }
                })
                .show(context), BackpressureStrategy.LATEST);
    }

    /**
     * Applies for friendship with qid by sending giftNum of giftSn (paid from the balance).
     */
    public Flowable<InviteFriendResponse> inviteFriendWithGift(Context context, long qid, String giftSn, int giftNum) {
        return ApiManager.getInstance().getService(ChatService.class)
                .inviteFriend(qid, giftSn, giftNum);
    }

    @Override
    public Flowable<String> acceptFriendInvited(long qid) {
        return ApiManager.getInstance().getService(ChatService.class)
                .acceptFriendInvited(qid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> RedDotManager.getInstance().onAcceptFriend())
                .map(response -> response.acceptFriendTips == null ? "" : response.acceptFriendTips);
    }

    @Override
    public Flowable<QLoveOnlineStatusEnum> getUserOnlineStatus(long anchorId) {
        return UserInfoManager.getUserOnlineStatus(anchorId);
    }

    @Override
    public void openMyMessage(Context context) {
        ARouter.getInstance().build(RoutePath.PAGE_MY_MESSAGE_ACTIVITY).navigation(context);
    }

    /**
     * The private-message entrance in the container, with the unread count; a tap opens the
     * message page.
     */
    @Override
    public void showChatEntrance(FrameLayout layViewRoot) {
        if (layViewRoot.findViewById(R.id.tvDesc) == null) {
            QloveMessageEntranceViewBinding.inflate(LayoutInflater.from(layViewRoot.getContext()), layViewRoot);
            layViewRoot.setOnClickListener(v -> openMyMessage(v.getContext()));
        }
        QloveMessageEntranceViewBinding.bind(layViewRoot).redDot.setUnreadCount(getUnreadMsgCnt());
    }

    @Override
    public int getUnreadMsgCnt() {
        return RedDotManager.getInstance().getUnreadMsgCnt();
    }

    @Override
    public Flowable<Boolean> markVisitor(long visitorId) {
        return ApiManager.getInstance().getService(ChatService.class)
                .markVisitor(visitorId)
                .map(s -> true);
    }
}
