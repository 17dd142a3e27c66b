package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.1 (not served): the layout's handle given to its header. */
public interface RefreshKernel {
}
