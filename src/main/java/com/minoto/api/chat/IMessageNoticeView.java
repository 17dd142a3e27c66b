/*
 * Implementers may override hideNoticeView; it returns false unless they do.
 */
package com.minoto.api.chat;

public interface IMessageNoticeView {

    default boolean hideNoticeView() {
        return false;
    }

}
