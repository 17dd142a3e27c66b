package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.Friend;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

/**
 * 好友列表view
 */
public interface IFriendListView extends QuLifecycleView {

    /**
     * 展示好友列表
     */
    void displayFriendList(PageResponse<Friend> response);
}
