package com.minoto.biz.base.web;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity extends BrowserActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ARouter.getInstance().inject(this);
        initSuperParams();
        super.onNewIntent(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initSuperParams();
        super.onViewCreated(savedInstanceState);
    }

    public String navUrl;

    public boolean hasTitleBar;

    public String title;

    public String url;

    private void initSuperParams() {
        super.navUrl = navUrl;
        super.hasTitleBar = hasTitleBar;
        super.title = title;
        super.url = url;
    }
}
