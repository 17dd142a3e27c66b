/*
 * Binds settings menu rows to SimpleMenuView items. A layout for type 3 rows is registered only
 * when the config reports isQLoveApp. Each bind sets the title and icon and resets the row's
 * state. Type 14 rows then show the notification permission status, read at bind time. Null items
 * and type 11 items are skipped entirely.
 */
package com.minoto.biz.personal.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.BackgroundLibrary
import com.minoto.biz.base.QuLoveConfig
import com.minoto.biz.base.utils.permission.GoNotificationSettingUtil
import com.minoto.biz.personal.R
import com.minoto.biz.personal.widget.menu.SimpleMenuItem
import com.minoto.biz.personal.widget.menu.SimpleMenuView

class PersonalSettingAdapter(data: List<SimpleMenuItem?>?) : BasePersonalCenterAdapter(data) {
    init {
        addItemType(2, R.layout.qlove_personal_layout_item_personal_center_menu)
        val config = QuLoveConfig.get()
        if (config.isQLoveApp) {
            addItemType(3, R.layout.qlove_personal_layout_item_personal_center_menu_logout)
        }
    }

    override fun convert(baseViewHolder: BaseViewHolder, simpleMenuItem: SimpleMenuItem?) {
        // These rows return before any view lookup, so nothing in the row is set or reset for
        // them.
        if (simpleMenuItem == null || simpleMenuItem.type == 11) {
            return
        }
        val view = baseViewHolder.getView<SimpleMenuView>(R.id.menuView)
        BackgroundLibrary.inject(mContext)
        view.isClickable = true
        view.setTitle(simpleMenuItem.title)
        // Red point, description and sub-description are reset on every bind because rows are
        // recycled. Type 14 then sets its own values.
        view.setRedPoint(false)
        // Resetting here matters: without it, a recycled view that last showed a type 14 row would
        // keep that row's description and red point.
        view.setDesc("")
        view.setSubDescVisible(View.INVISIBLE)
        view.setIcon(simpleMenuItem.iconResId)
        if (simpleMenuItem.type == 14) {
            bindNotificationView(view)
        }
    }

    private fun bindNotificationView(menuView: SimpleMenuView) {
        // Permission is read on every bind, so the text and red point follow a changed setting
        // only after this row is bound again.
        val isOpenAuthority = GoNotificationSettingUtil.isOpenAuthority(mContext)
        if (isOpenAuthority) {
            // The enabled branch hides the red point and the disabled branch shows it. The two
            // branches also set their own description and sub-description strings.
            menuView.setDesc("\u5df2\u5f00\u542f")
            menuView.setRedPoint(false)
            menuView.setSubDesc("\u6b63\u5728\u63a5\u6536\u5b9e\u65f6\u5fc3\u52a8\u4fe1\u53f7")
        } else {
            menuView.setDesc("\u672a\u5f00\u542f")
            menuView.setRedPoint(true)
            menuView.setSubDesc("\u5f00\u542f\u540e\uff0c\u63a5\u6536\u5b9e\u65f6\u5fc3\u52a8\u4fe1\u53f7")
        }
    }
}
