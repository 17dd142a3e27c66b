/*
 * ARouter injector that copies WebActivity's intent extras into its @Autowired fields. A missing
 * "has_title_bar" keeps the field's current value; the string fields become null when their extras
 * are absent.
 */
package com.minoto.biz.base.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.navUrl = substitute.getIntent().getStringExtra("web_view_url");
    substitute.hasTitleBar = substitute.getIntent().getBooleanExtra("has_title_bar", substitute.hasTitleBar);
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("nav_arg_route_key");
  }
}
