/*
 * Visit payload; the dispatcher reads qid and getGuard(), which is not declared in this class.
 */
package com.minoto.liveroom.im.msg;

import org.json.JSONObject;

public class VisitRoomMessage extends BaseInfo {
    public long qid;
    public String nickname;
    public String avatar;
    public String content;

    public VisitRoomMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
