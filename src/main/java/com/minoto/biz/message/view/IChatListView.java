/*
 * Callbacks a chat-list screen implements so its presenter can show paged conversations and update
 * single conversations, found by database id, as new messages, unread counts and states change.
 */
package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

public interface IChatListView extends QuLifecycleView {

    /**
     * 显示聊天会话列表
     */
    void displayChatList(PageResponse<ChatListItem> response);

    /**
     * 更新chatListItem的最后一条消息、红点数、发送状态。
     */
    void chatItemOnNewMsg(ChatListItem item);

    /**
     * 更新chatItem的未读消息数
     */
    void updateChatItemRedCount(long dbId, int readCount);

    /**
     * 更新chatItem的状态
     */
    void updateChatItemState(long dbId, int state);

    /**
     * 查询dbId的会话{@link ChatListItem}
     */
    ChatListItem findChatListItem(long dbId);

}
