/*
 * Builds the settings menu and hands it to the view in one call. Items are added only when
 * QuLoveConfig reports isQLoveApp; otherwise the view still receives the empty list. The
 * unregister entry comes first and appears only when the start-up value appUnregisterAccount
 * equals 1. Each item's type number is what the fragment switches on.
 */
package com.minoto.biz.personal.ui.setting

import com.minoto.biz.base.QuLoveConfig
import com.minoto.biz.base.app.ApplicationUtils
import com.minoto.biz.personal.R
import com.minoto.biz.personal.widget.menu.SimpleMenuItem
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter

class PersonalSettingPresenter(view: IPersonalSettingView) : QuLifecyclePresenter<IPersonalSettingView>(view) {

    /**
     * Created once, then cleared and refilled on every build, so repeated calls never duplicate
     * items.
     */
    private var mMenuItemList: MutableList<SimpleMenuItem>? = null

    fun initData() {
        initMenuList()
    }

    private fun initMenuList() {
        if (null == mMenuItemList) {
            mMenuItemList = ArrayList()
        }
        mMenuItemList?.run {
            clear()
            if (QuLoveConfig.get().isQLoveApp) {
                if (ApplicationUtils.getStartManager().getIntValue("appUnregisterAccount", 0) == 1) {
                    add(SimpleMenuItem(15, R.drawable.qlove_base_ic_unregister, "账号注销", ""))
                }
                add(SimpleMenuItem(14, R.drawable.qlove_personal_ic_notification, "消息通知", ""))
                add(SimpleMenuItem(8, R.drawable.qlove_app_ic_feedback, "反馈建议", ""))
                add(SimpleMenuItem(13, R.drawable.qlove_app_ic_contact_us, "联系我们", ""))
                add(SimpleMenuItem(12, R.drawable.qlove_base_ic_privacy, "隐私政策", ""))
                add(SimpleMenuItem(11))
            }
        }
        view?.initView(mMenuItemList)
    }

}
