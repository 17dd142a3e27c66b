/*
 * Copies three intent extras into a QuCommonActivity's fields when ARouter injects it. The extra
 * keys match the names in the activity's @Autowired annotations. The activity's onViewCreated then
 * reads these fields to choose which fragment to show.
 */
package com.minoto.biz.base.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuCommonActivity substitute = (QuCommonActivity)target;
    substitute.fragmentPath = substitute.getIntent().getStringExtra("qlove_fragment_path");
    substitute.fragmentBundle = (Bundle) substitute.getIntent().getParcelableExtra("qlove_fragment_bundle");
    // When the extra is missing, the field keeps its current value, which is true unless something
    // changed it earlier.
    substitute.canBackFinish = substitute.getIntent().getBooleanExtra("qlove_can_back_finish", substitute.canBackFinish);
  }
}
