/*
 * Maps numeric online-state codes to constants with Chinese descriptions; the loving state can
 * also carry an anchor id in a JSON extra.
 */
package com.minoto.api.chat;

import org.json.JSONException;
import org.json.JSONObject;

public enum QLoveOnlineStatusEnum {
    kUnknown(-1, "未知") ,
    kOffline(0, "暂时不在线"),
    kJustAway(1, "刚刚在线"),
    kOnline(2, "在线"),
    kLoving(3, "相亲中");

    private int code;
    private String desc;
    /**
     * Enum constants are singletons, so this extra is shared by every reference to kLoving, and
     * each putAnchorIdExt call overwrites it.
     */
    private JSONObject mExt;//相亲中时有用
    QLoveOnlineStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear match over values(); null or unmatched codes such as 7 give kUnknown, while 2 gives
     * kOnline.
     */
    public static QLoveOnlineStatusEnum getByCode(Integer code) {
        if (code != null) {
            for (QLoveOnlineStatusEnum qlose:QLoveOnlineStatusEnum.values()) {
                if (qlose.getCode() == code) {
                    return qlose;
                }
            }
        }
        return kUnknown;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void putAnchorIdExt(long anchorId) {
        if (code == kLoving.code) {
            try {
                mExt = new JSONObject();
                mExt.put("anchor_id", anchorId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when this is not kLoving, when no id was put, or when the stored value cannot be
     * read as a long.
     */
    public long getAnchorIdExt() {
        if (code == kLoving.code && mExt != null) {
            try {
                return mExt.getLong("anchor_id");
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }
}
