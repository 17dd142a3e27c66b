/*
 * Copies the boolean intent extra "bundle_key_wear_state" into
 * PersonalGuardianWearActivity.mWearAbility when inject is called with that activity as the
 * target.
 */
package com.minoto.biz.personal.ui.guardian.wear;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalGuardianWearActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalGuardianWearActivity substitute = (PersonalGuardianWearActivity)target;
    // If the extra is absent, mWearAbility keeps its current value.
    substitute.mWearAbility = substitute.getIntent().getBooleanExtra("bundle_key_wear_state", substitute.mWearAbility);
  }
}
