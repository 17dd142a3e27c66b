package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.1 (not served): how the header moves with the content. */
public enum SpinnerStyle {
    Translate
}
