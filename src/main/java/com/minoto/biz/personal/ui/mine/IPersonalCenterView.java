/*
 * Defines the view contract that the personal-center presenter drives: the view receives the
 * finished menu list through initView.
 */
package com.minoto.biz.personal.ui.mine;

import com.minoto.biz.personal.widget.menu.SimpleMenuItem;
import com.minoto.lib.base.lifecycle.QuLifecycleView;

import java.util.List;

interface IPersonalCenterView extends QuLifecycleView {
    void initView(List<SimpleMenuItem> simpleMenuItems);
}
