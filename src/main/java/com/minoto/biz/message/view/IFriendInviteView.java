package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

/**
 * 我收到的邀请view
 */
public interface IFriendInviteView extends QuLifecycleView {

    /**
     * 显示邀请列表
     */
    void displayFriendInviteList(PageResponse<InvitedItem> response);

    /**
     * 同意邀请
     */
    void onAcceptInvitedSuccess(long itemId);
}
