/*
 * When ARouter injects a ChatActivity, this copies the launching intent's serializable extra
 * "message_chat_params" into its chatObject field. The target is cast to ChatActivity, so passing
 * any other object throws ClassCastException.
 */
package com.minoto.biz.message.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.api.chat.ChatObject;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.chatObject = (ChatObject) substitute.getIntent().getSerializableExtra("message_chat_params");
  }
}
