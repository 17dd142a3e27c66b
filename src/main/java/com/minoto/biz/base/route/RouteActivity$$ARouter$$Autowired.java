/*
 * Fills RouteActivity's uri field from the intent's string extra nav_arg_uri_key when ARouter
 * injects the activity. It also looks up ARouter's serialization service.
 */
package com.minoto.biz.base.route;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * This class is generate by ARouter. You should not change this class.
 */
public class RouteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouteActivity substitute = (RouteActivity)target;
    // A missing extra leaves uri null, and RouteActivity then tries the bundle and the intent
    // data.
    substitute.uri = substitute.getIntent().getStringExtra("nav_arg_uri_key");
  }
}
