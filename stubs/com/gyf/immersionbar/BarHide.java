package com.gyf.immersionbar;

/** Stand-in for ImmersionBar (see {@link ImmersionBar}): which system bars to hide. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}
