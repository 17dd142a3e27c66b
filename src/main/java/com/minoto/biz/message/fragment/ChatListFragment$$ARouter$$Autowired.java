/*
 * Fills ChatListFragment's showMsgHeader field from its argument Bundle under the key
 * "showMsgHeader". It also looks up ARouter's SerializationService on each inject call.
 */
package com.minoto.biz.message.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatListFragment substitute = (ChatListFragment)target;
    // getBoolean yields false when the key is absent, but the fragment must already have arguments
    // set.
    substitute.showMsgHeader = substitute.getArguments().getBoolean("showMsgHeader");
  }
}
