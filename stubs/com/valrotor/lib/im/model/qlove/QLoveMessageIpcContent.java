package com.valrotor.lib.im.model.qlove;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's IM wrapper SDK: the app's custom message contents (Zero to Three, one
 * MessageTag each) carry their JSON text unchanged.
 */
public abstract class QLoveMessageIpcContent extends MessageContent {
    private final String json;

    QLoveMessageIpcContent(byte[] data) {
        json = new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encode() {
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
