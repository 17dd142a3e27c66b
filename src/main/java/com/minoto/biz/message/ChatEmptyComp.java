package com.minoto.biz.message;

import android.content.Context;
import android.widget.FrameLayout;

import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.chat.InviteFriendResult;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * IChatApi with chat blocked (Components.registerChatComp under review): nothing opens, nothing is
 * sent, every query answers "no".
 */
public class ChatEmptyComp extends BaseComp implements IChatApi {

    @Override
    public void initContext(Object... extras) {
    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Collections.singletonList(IRootApi.class);
    }

    @Override
    public Flowable<Boolean> isFavorite(long qid) {
        return Flowable.just(false);
    }

    @Override
    public Flowable<Boolean> favorite(long qid, boolean favorite) {
        return Flowable.just(false);
    }

    @Override
    public void openChat(Context context, ChatObject chatObject) {
    }

    @Override
    public Flowable<InviteFriendResult> inviteFriend(Context context, String target, int opType) {
        return Flowable.just(new InviteFriendResult(false, false));
    }

    @Override
    public Flowable<String> acceptFriendInvited(long qid) {
        return Flowable.empty();
    }

    @Override
    public Flowable<QLoveOnlineStatusEnum> getUserOnlineStatus(long anchorId) {
        return Flowable.just(QLoveOnlineStatusEnum.kUnknown);
    }

    @Override
    public void openMyMessage(Context context) {
    }

    @Override
    public void showChatEntrance(FrameLayout layViewRoot) {
    }

    @Override
    public int getUnreadMsgCnt() {
        return 0;
    }

    @Override
    public Flowable<Boolean> markVisitor(long visitorId) {
        return Flowable.just(false);
    }
}
