/*
 * Payload shared by the invite and auto-invite codes, with price, a charge flag and optional
 * nested guest and anchor details.
 */
package com.minoto.liveroom.im.msg;

import com.minoto.api.api_im.bean.QMessageContent;

import org.json.JSONObject;

public class InviteMessage extends QMessageContent {
    public long qid;
    public int price;
    public int isCharge;

    public boolean autoInvite;
    public AutoInviteGuestInfo guest;
    public AutoInviteAnchorInfo anchor;

    /**
     * Only 1 counts as charged; 0 or any other value reads as false.
     */
    public boolean isCharge() {
        return isCharge == 1;
    }

    /**
     * Both anchor getters return 0 when anchor is null, so a missing anchor looks the same as a
     * qid or gender of 0.
     */
    public long getAnchorQid(){
        if(anchor != null){
            return anchor.qid;
        }
        return 0;
    }

    public int getAnchorGender(){
        if(anchor != null){
            return anchor.gender;
        }
        return 0;
    }

    public InviteMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    public static class AutoInviteGuestInfo{
        public long qid;
        public String nickname;
        public String avatar;
        public int age;
        public int gender;
        public String provinceName;
        public String cityName;
    }

    public static class AutoInviteAnchorInfo{
        public long qid;
        public String nickname;
        public String avatar;
        public int gender;
        public String roomId;
        public String tag;
    }

}
