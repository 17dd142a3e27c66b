package com.valrotor.lib.im.model.qlove;

import io.rong.imlib.MessageTag;

/** Stand-in for the maker's IM wrapper SDK: custom message type 0 (see {@link QLoveMessageIpcContent}). */
@MessageTag("QL:IpcMsg0")
public class QLoveMessageIpcContentZero extends QLoveMessageIpcContent {
    public QLoveMessageIpcContentZero(byte[] data) {
        super(data);
    }
}
