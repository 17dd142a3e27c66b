/*
 * ARouter injector that sets WalletActivity's index from the int intent extra qlove_index. When
 * the extra is missing, the field keeps its current value.
 */
package com.minoto.biz.wallet.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WalletActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WalletActivity substitute = (WalletActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("qlove_index", substitute.index);
  }
}
