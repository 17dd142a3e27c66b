/*
 * Gift event with sender and receiver ids and names, gift name, image and sn, and two counts,
 * giftNum and hitNum.
 */
package com.minoto.liveroom.im.msg;

import org.json.JSONObject;

public class GiftMessage extends BaseInfo {
    public long fromQid;
    public long toQid;
    public String roomId;
    public String fromUserName;
    public String toUserName;
    public String avatar;
    public String giftName;
    public String giftImage;
    public String giftSn;
    public int giftNum;
    public int hitNum;

    public GiftMessage(JSONObject jsonObject) {
        super(jsonObject);
    }
}
