/*
 * Registers one handler with the IM API for every biz code in QlovePersonalMsgMap, and that
 * handler reacts to incoming personal messages. Each message's content is rebuilt from its own
 * JSON into its own runtime class before use. A message with no content, or with content that
 * fails to parse, is dropped. For the role-update code the handler posts the "USER_ROLE_UPDATED"
 * bus event and shows the message text as a room toast when that text is not empty.
 */
package com.minoto.biz.personal.im;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.im.msg.UserRoleUpdateMessage;
import com.minoto.lib.base.logger.QuLogUtils;

public class QlovePersonalMsgFactory {

    public static void registerMsg() {
        QuLogUtils.w("Personal registerMsg");
        ModuleUtils.getIMApi().registerContent(QlovePersonalMsgMap.messageMap(), message -> {
            if (message == null) {
                return;
            }
            QMessageContent content = null;
            if (message.getContent() != null) {
                // Parse errors are swallowed, so content stays null and the check below drops the
                // message.
                try {
                    content = GsonUtils.fromJson(message.getContent().getJsonObject().toString(),
                            message.getContent().getClass());
                } catch (Exception ignore) {
                }
            }
            if (content == null) {
                return;
            }
            if (QuLoveConfig.DEBUG) {
                QuLogUtils.w("Personal Msg Action=" + message.getBizCode() + "  content=" + message.getContent());
            }
            switch (message.getBizCode()) {
                case QlovePersonalMsgMap.ACTION_USER_ROLE_UPDATE:
                    // Posted before the type check, so subscribers hear of the update even when
                    // the content is not a UserRoleUpdateMessage.
                    BusUtils.post("USER_ROLE_UPDATED");
                    if (content instanceof UserRoleUpdateMessage) {
                        UserRoleUpdateMessage updateMessage = (UserRoleUpdateMessage) content;
                        if (!ObjectUtils.isEmpty(updateMessage.content)) {
                            QLoveToast.showRoomToast(updateMessage.content);
                        }
                    }
                    break;
                default:
                    break;
            }
        });
    }

}
