/*
 * Serializable preview text with a type code for a conversation. When set on ChatListItem, its
 * body is shown instead of the preview parsed from the last message.
 */
package com.minoto.biz.message.bean;

import java.io.Serializable;

public class ChatPreviewInfo implements Serializable {
    private static final long serialVersionUID = 5815172954378601307L;

    /**
     * The only type constant defined. previewType is stored as given and is not checked against it
     * here.
     */
    public static final int RED_PACKET = 1;
    private String previewBody;
    private int previewType;

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public String getPreviewBody() {
        return previewBody;
    }

    public void setPreviewBody(String previewBody) {
        this.previewBody = previewBody;
    }
}
