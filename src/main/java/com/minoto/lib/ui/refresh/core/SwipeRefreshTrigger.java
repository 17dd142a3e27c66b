package com.minoto.lib.ui.refresh.core;

/**
 * 下拉刷新的ui触发器
 */
public interface SwipeRefreshTrigger {

    /**
     * when refresh
     */
    void onRefresh();
}
