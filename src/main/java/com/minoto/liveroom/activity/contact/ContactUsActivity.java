/*
 * A static contact page, reachable through its router path, whose only behaviour is a back button
 * that closes it.
 */
package com.minoto.liveroom.activity.contact;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.liveroom.databinding.QloveLiveroomActivityContactUsBinding;

@Route(path = "/qlove_liveroom/page/contactus")
public class ContactUsActivity extends BaseActivity {
    private QloveLiveroomActivityContactUsBinding binding;

    @Override
    protected View getLayoutView() {
        // The binding is created here and is used in initView, so getLayoutView must run before
        // onViewCreated.
        binding = QloveLiveroomActivityContactUsBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initView();

    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onViewDestroyed() {

    }


}
