package com.valrotor.lib.im.model.qlove;

import io.rong.imlib.MessageTag;

/** Stand-in for the maker's IM wrapper SDK: custom message type 1 (see {@link QLoveMessageIpcContent}). */
@MessageTag("QL:IpcMsg1")
public class QLoveMessageIpcContentOne extends QLoveMessageIpcContent {
    public QLoveMessageIpcContentOne(byte[] data) {
        super(data);
    }
}
