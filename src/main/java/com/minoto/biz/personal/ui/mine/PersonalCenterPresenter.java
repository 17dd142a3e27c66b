/*
 * Builds the personal-center menu and hands it to the view. initData rebuilds the list from the
 * account and app-config flags, then pushes it through initView.
 */
package com.minoto.biz.personal.ui.mine;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.widget.menu.SimpleMenuItem;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterPresenter extends QuLifecyclePresenter<IPersonalCenterView> {

    /**
     * Created lazily on the first build and cleared on every later one, so the view gets this same
     * list instance each time.
     */
    private List<SimpleMenuItem> mMenuItemList;

    public PersonalCenterPresenter(IPersonalCenterView view) {
        super(view);
    }

    public void initData() {
        initMenuList();
    }

    private void initMenuList() {
        if (mMenuItemList == null) {
            mMenuItemList = new ArrayList<>();
        }
        // Clearing stops repeated initData calls from adding the entries twice.
        mMenuItemList.clear();
        mMenuItemList.add(new SimpleMenuItem(10));
        // Entry 18 is added only for anchor accounts, and entry 9 only when the config reports the
        // QLove app. For example, a non-anchor account outside that app gets three items: 10, 2
        // and 16.
        if (QuAccountManager.getInstance().isAnchor()) {
            mMenuItemList.add(new SimpleMenuItem(18, R.drawable.qlove_base_ic_single_group, "我的单身团", ""));
        }
        mMenuItemList.add(new SimpleMenuItem(2, R.drawable.qlove_base_ic_certify, "实名认证", "未认证"));
        mMenuItemList.add(new SimpleMenuItem(16, R.drawable.qlove_base_ic_guardian, "我的守护", ""));
        if (QuLoveConfig.get().isQLoveApp()) {
            mMenuItemList.add(new SimpleMenuItem(9, R.drawable.qlove_base_ic_setting, "通用设置", ""));
        }
        view.initView(mMenuItemList);
    }
}
