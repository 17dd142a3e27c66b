package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.1 (not served): the layout's states. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
