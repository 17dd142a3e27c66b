package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.1 (not served): the refresh layout as its header sees it. */
public interface RefreshLayout {
}
