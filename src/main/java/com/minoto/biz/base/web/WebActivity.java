/*
 * Routed activity whose @Autowired fields hide BrowserActivity's same-named fields.
 * initSuperParams copies them into the parent's fields before each parent step that reads them.
 */
package com.minoto.biz.base.web;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/qlove_base/page/web_activity")
public class WebActivity extends BrowserActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent must be set before injection, since inject reads extras from getIntent().
        setIntent(intent);
        ARouter.getInstance().inject(this);
        initSuperParams();
        super.onNewIntent(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Copies before the parent builds its view so it sees the injected values.
        initSuperParams();
        super.onViewCreated(savedInstanceState);
    }

    @Autowired(name = "web_view_url")
    public String navUrl;

    @Autowired(name = "has_title_bar")
    public boolean hasTitleBar;

    @Autowired(name = "title")
    public String title;

    @Autowired(name = "nav_arg_route_key")
    public String url;

    private void initSuperParams() {
        super.navUrl = navUrl;
        super.hasTitleBar = hasTitleBar;
        super.title = title;
        super.url = url;
    }
}
