/*
 * ARouter injector that copies the fragment's argument Bundle into its @Autowired fields. "screen"
 * and "hasShadowBg" keep the field's current value when absent, while "canDrag" and
 * "dismissTouchOutSide" become false. Arguments must be set before inject runs.
 */
package com.minoto.biz.base.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuWebFragment substitute = (QuWebFragment)target;
    substitute.navUrl = substitute.getArguments().getString("web_view_url");
    substitute.mHeightPercent = substitute.getArguments().getDouble("screen", substitute.mHeightPercent);
    substitute.mCanDrag = substitute.getArguments().getBoolean("canDrag");
    substitute.mDismissOnTouchOutside = substitute.getArguments().getBoolean("dismissTouchOutSide");
    substitute.mHasShadowBg = substitute.getArguments().getBoolean("hasShadowBg", substitute.mHasShadowBg);
  }
}
