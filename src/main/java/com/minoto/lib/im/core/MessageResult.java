/*
 * Receives the converted message list from IM.getHistoryMessages, or a bare error signal.
 */
package com.minoto.lib.im.core;

import com.minoto.lib.im.IMRawMessage;

import java.util.List;

public interface MessageResult {
    void onSuccess(List<IMRawMessage> messages);

    void onError();
}
