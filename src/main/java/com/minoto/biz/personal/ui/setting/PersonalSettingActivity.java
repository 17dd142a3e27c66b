/*
 * Settings screen reachable by its router path; it inflates its layout through view binding and
 * returns the root view, while its view-created and view-destroyed hooks do nothing.
 */
package com.minoto.biz.personal.ui.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivitySettingBinding;

/**
 * 设置界面
 */
@Route(path = "/qlove_personal/page/personal_setting_activity")
public class PersonalSettingActivity extends BaseActivity {

    // viewBinding 引用
    private QlovePersonalLayoutActivitySettingBinding mBinding;

    @Override
    protected View getLayoutView() {
        // mBinding is set only here, so it stays null until this method runs; later code that
        // reads it must run after this.
        mBinding = QlovePersonalLayoutActivitySettingBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void onViewDestroyed() {

    }
}
