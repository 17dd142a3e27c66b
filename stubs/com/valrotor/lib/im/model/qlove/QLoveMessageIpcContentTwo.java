package com.valrotor.lib.im.model.qlove;

import io.rong.imlib.MessageTag;

/** Stand-in for the maker's IM wrapper SDK: custom message type 2 (see {@link QLoveMessageIpcContent}). */
@MessageTag("QL:IpcMsg2")
public class QLoveMessageIpcContentTwo extends QLoveMessageIpcContent {
    public QLoveMessageIpcContentTwo(byte[] data) {
        super(data);
    }
}
