package com.minoto.lib.ui.refresh;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    /**
     * 下拉刷新
     */
    void onRefresh();
}
