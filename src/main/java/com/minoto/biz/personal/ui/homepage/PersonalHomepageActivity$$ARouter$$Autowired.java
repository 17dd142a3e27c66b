/*
 * Copies the routed launch parameters into a PersonalHomepageActivity: the intent's "qid" long and
 * "bundle_key_from" int extras are written to its public fields, and each field keeps its prior
 * value as the default when the extra is absent.
 */
package com.minoto.biz.personal.ui.homepage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalHomepageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalHomepageActivity substitute = (PersonalHomepageActivity)target;
    substitute.qid = substitute.getIntent().getLongExtra("qid", substitute.qid);
    substitute.from = substitute.getIntent().getIntExtra("bundle_key_from", substitute.from);
  }
}
