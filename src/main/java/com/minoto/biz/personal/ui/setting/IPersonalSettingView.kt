/*
 * Contract through which the settings presenter hands its built menu items to the screen.
 */
package com.minoto.biz.personal.ui.setting

import com.minoto.biz.personal.widget.menu.SimpleMenuItem
import com.minoto.lib.base.lifecycle.QuLifecycleView

interface IPersonalSettingView : QuLifecycleView {
    fun initView(list: List<SimpleMenuItem>?)
}
