/*
 * Contract between a chat screen and its presenter. The presenter pushes messages, send results,
 * history pages, status changes and online status into the view, and reads the chat object and
 * root layout back from it.
 */
package com.minoto.biz.message.view;

import android.support.constraint.ConstraintLayout;

import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.message.bean.ChatInsertEvent;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatStartResponse;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

import java.util.List;

public interface IChatView extends QuLifecycleView {

    /**
     * Varargs, so one call can append a single message or a batch.
     */
    void appendChatMessage(ChatMessage... chatMessage);

    void onChatStart(ChatStartResponse response);

    void onSendTxt(String msg);

    void onSendGift(String giftId, boolean fromSource);

    /**
     * 插入本地消息
     */
    void onInsertLocalMsg(ChatInsertEvent chatInsertEvent);

    /**
     * 插入金额不足的提示消息
     */
    void onInsertNoMoneyTips();

    /**
     * 关系发生变化回调
     */
    void onRelationChanged();

    void onVoiceDownloaded(ChatMessage target);

    void showPreviousChatMessage(List<ChatMessage> msgList);

    void onLoadPreviousChatError();

    void onUpdateActivityMsgStatus(ChatMessage msg, String status);

    void updateChatMessageStatus(ChatMessage newMsg);

    /**
     * The payload is left untyped, and the message is found by its database id.
     */
    void notifyMessageChanged(long chatDbId, Object payload);

    ChatObject getChatObject();

    void onShowRechargeDialog();

    void updateOnlineStatus(QLoveOnlineStatusEnum bean);

    ConstraintLayout getRootView();
}
