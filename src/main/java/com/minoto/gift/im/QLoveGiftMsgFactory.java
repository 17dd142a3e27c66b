/*
 * Registers the gift message types with the IM module and republishes each incoming gift message
 * on BusUtils, tagged with its biz code. Content is re-parsed from its JSON into its own runtime
 * class. Messages with no content, or whose parsing fails, are dropped without notice.
 */
package com.minoto.gift.im;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.gift.utils.ModuleUtils;
import com.minoto.lib.base.logger.QuLogUtils;

public class QLoveGiftMsgFactory {

    public static void registerMsg() {
        ModuleUtils.getIMApi().registerContent(
                QLoveGiftMsgMap.messageMap(),
                message -> {
                    if (message == null) return;
                    QMessageContent content = null;
                    if (message.getContent() != null) {
                        try {
                            // The JSON round trip yields a fresh instance of the concrete content
                            // class; any exception is swallowed, leaving content null so the
                            // message is dropped.
                            content = GsonUtils.fromJson(message.getContent().getJsonObject().toString(), message.getContent().getClass());
                        } catch (Exception ignored) {
                        }
                    }
                    if (content == null) return;
                    if (QuLoveConfig.DEBUG)
                        QuLogUtils.w("Gift Msg Action=" + message.getBizCode() + "  content=" + message.getContent());
                    message.getBizCode().hashCode();
                    //此处做通道处理
                    BusUtils.post(message.getBizCode(), content);
                }
        );
    }
}
