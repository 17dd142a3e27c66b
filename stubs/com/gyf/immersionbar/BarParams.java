package com.gyf.immersionbar;

import android.graphics.Color;

/** Stand-in for ImmersionBar (see {@link ImmersionBar}): the settings init() applies. */
public class BarParams {
    public int statusBarColor = Color.BLACK;
    public boolean statusBarDarkFont;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean keyboardEnable;
}
