/*
 * Message content that carries an optional chat preview. The preview is parsed with Gson from the
 * "previewInfo" object of the message JSON. The no-argument constructor builds an empty message,
 * and its preview is set afterwards through the setter.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.utils.GsonUtils;

import org.json.JSONObject;

public class ChatRefreshPreviewMessage extends QMessageContent {
    private ChatPreviewInfo chatPreviewInfo;

    public ChatRefreshPreviewMessage() {
        super(null);
    }

    public ChatRefreshPreviewMessage(JSONObject json) {
        super(json);
        // If the key is absent or parsing throws, chatPreviewInfo stays null instead of
        // construction failing, so callers of getChatPreviewInfo must handle null.
        if (json != null && json.has("previewInfo")) {
            JSONObject previewObject = optJSONObject(json, "previewInfo");
            if (previewObject != null) {
                try {
                    chatPreviewInfo = GsonUtils.fromJson(previewObject.toString(), ChatPreviewInfo.class);
                } catch (Exception e) {
                }
            }
        }
    }

    public ChatPreviewInfo getChatPreviewInfo() {
        return chatPreviewInfo;
    }

    public void setChatPreviewInfo(ChatPreviewInfo chatPreviewInfo) {
        this.chatPreviewInfo = chatPreviewInfo;
    }

}
