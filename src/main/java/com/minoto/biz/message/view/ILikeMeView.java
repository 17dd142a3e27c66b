/*
 * View contract for the liked-me list: it shows paged results, updates one item, and marks a
 * favorite by database id.
 */
package com.minoto.biz.message.view;

import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.FavoriteItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

/**
 * 喜欢我的接口
 */
public interface ILikeMeView extends QuLifecycleView {

    /**
     * 喜欢我的响应
     */
    void displayLikeMeResponse(PageResponse<FavoriteItem> response);

    void updateChatListItem(FavoriteItem msgInfoItem);

    void favoriteSuccess(long dbId);
}
