/*
 * Holds one bottom tab: a label resource id, reused by BottomBar as the tab view's id, plus an
 * icon and a fragment class.
 */
package com.minoto.qlove.app.love.home.model;

import com.minoto.biz.base.ui.fragment.BaseFragment;

public class TabData {

    public int name;

    public int icon;

    public Class<? extends BaseFragment> fragment;

    public TabData(int name, int icon, Class<? extends BaseFragment> fragment) {
        this.name = name;
        this.icon = icon;
        this.fragment = fragment;
    }
}
