package com.minoto.api.chat;

import android.content.Context;
import android.widget.FrameLayout;

import com.minoto.compmanager.IUquCompApi;

import io.reactivex.Flowable;

/**
 * Chat component API. Queries and mutations return a Flowable; opening screens and counting unread
 * messages act directly.
 */
public interface IChatApi extends IUquCompApi {
    /**
     * 是否已收藏
     */
    Flowable<Boolean> isFavorite(long qid);

    /**
     * 收藏/取消收藏
     *
     * @param favorite 是否收藏
     */
    Flowable<Boolean> favorite(long qid, boolean favorite);

    /**
     * 开始聊天，打开聊天窗口
     *
     * @param chatObject qid+nickname+avatar
     */
    void openChat(Context context, ChatObject chatObject);

    /**
     * 邀请好友
     *
     * @param target           目标
     * @param opType           操作类型
     */
    Flowable<InviteFriendResult> inviteFriend(Context context, String target, int opType);

    /**
     * 接受好友邀请
     *
     * @param qid qid
     */
    Flowable<String> acceptFriendInvited(long qid);

    /**
     * 主播在线状态
     *
     * @param anchorId 主播qid
     * @return 主播在线状态
     */
    Flowable<QLoveOnlineStatusEnum> getUserOnlineStatus(long anchorId);

    /**
     * 打开私信列表
     */
    void openMyMessage(Context context);

    /**
     * 显示首页主播列表跟私信入口
     *
     * @param layViewRoot 父布局容器
     */
    void showChatEntrance(FrameLayout layViewRoot);

    /**
     * 未读消息数
     */
    int getUnreadMsgCnt();


    /**
     * 添加访客记录
     */
    Flowable<Boolean> markVisitor(long visitorId);
}
