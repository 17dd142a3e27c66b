package com.minoto.lib.ui.refresh;

/**
 * 上拉加载更多监听
 */
public interface OnLoadMoreListener {
    /**
     * 上拉加载跟多
     */
    void onLoadMore();
}
