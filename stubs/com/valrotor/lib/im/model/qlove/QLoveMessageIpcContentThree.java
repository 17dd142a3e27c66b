package com.valrotor.lib.im.model.qlove;

import io.rong.imlib.MessageTag;

/** Stand-in for the maker's IM wrapper SDK: custom message type 3 (see {@link QLoveMessageIpcContent}). */
@MessageTag("QL:IpcMsg3")
public class QLoveMessageIpcContentThree extends QLoveMessageIpcContent {
    public QLoveMessageIpcContentThree(byte[] data) {
        super(data);
    }
}
