/*
 * Copies the boolean intent extra "bundle_key_wear_state" into
 * PersonalGuardWearSwitchActivity.mIsOn when inject is called with that activity as the target.
 */
package com.minoto.biz.personal.ui.guardian.wear;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalGuardWearSwitchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalGuardWearSwitchActivity substitute = (PersonalGuardWearSwitchActivity)target;
    // When the extra is missing, the field's current value is passed as the default, so mIsOn
    // keeps whatever it already held.
    substitute.mIsOn = substitute.getIntent().getBooleanExtra("bundle_key_wear_state", substitute.mIsOn);
  }
}
