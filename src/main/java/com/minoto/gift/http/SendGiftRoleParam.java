/*
 * Holds one recipient's id and role for a send request: type 1 marks the anchor, 0 anyone else.
 */
package com.minoto.gift.http;

public class SendGiftRoleParam {
    public long qid;
    public int type;

    public SendGiftRoleParam(long qid, boolean isAnchor) {
        this.qid = qid;
        this.type = isAnchor ? 1 : 0;
    }
}
