/*
 * Room data deserialized by Gson, centred on an anchor whose nested DateUserInfo, when present,
 * overrides the flat anchorQid and displayId fields. A room counts as valid only when that nested
 * anchor exists with a positive qid.
 */
package com.lanmerio.api_liveroom.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.annotations.SerializedName;

public class BaseRoomInfo {

    /**
     * Gson fills this from either a "qid" or an "anchorQid" key.
     */
    @SerializedName(value = "qid", alternate = "anchorQid")
    private long anchorQid;

    public String title;
    public String notice;
    private long displayId;
    public String roomId;
    public String status;
    public String playUrl;

    public DateUserInfo anchorUserInfo;
    //嘉宾约会需要的男方用户信息
    public DateUserInfo maleUserInfo;
    //嘉宾约会需要的女方用户信息
    public DateUserInfo femaleUserInfo;

    public void setAnchorQid(long anchorQid) {
        this.anchorQid = anchorQid;
    }

    /**
     * Copies anchorUserInfo.qid into the field when present. For example, a qid of 42 makes later
     * calls return 42 even after anchorUserInfo is set to null; otherwise the parsed or set value
     * is returned.
     */
    public long getAnchorQid() {
        if(anchorUserInfo!=null){
            anchorQid = anchorUserInfo.qid;
        }
        return ObjectUtils.getOrDefault(anchorQid, 0L);
    }


    /**
     * Same sync as getAnchorQid, applied to displayId.
     */
    public long getDisplayId() {
        if(anchorUserInfo !=null){
            displayId = anchorUserInfo.displayId;
        }
        return ObjectUtils.getOrDefault(displayId, 0L);
    }

    public boolean isInfoValid() {
        return anchorUserInfo != null && anchorUserInfo.qid > 0;
    }


    /**
     * @return 主播的用户类型，没有主播信息时返回 0
     */
    public int getAnchorUserType() {
        if(anchorUserInfo !=null){
            return anchorUserInfo.userType;
        }
        return 0;
    }

}
