/*
 * Receives live messages that RongHelper has decoded into IMRawMessage with JSON content.
 */
package com.minoto.lib.im.core;

import com.minoto.lib.im.IMRawMessage;

public interface OnMessageReceiverListener {
    void onMessage(IMRawMessage message);
}
