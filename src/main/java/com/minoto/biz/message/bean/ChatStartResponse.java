/*
 * Response received when a private chat starts. It holds the other user's profile, the relation
 * and invitation state, recent history and online status. Profile getters turn raw fields into
 * display text. The online status stays a raw JSON object until build converts it into
 * QLoveOnlineStatusEnum.
 */
package com.minoto.biz.message.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.message.utils.ChatUtils;

import java.util.List;

public class ChatStartResponse {

    public long targetUserId;
    public String targetAvatar;
    public String targetNickName;
    public int produceMode;
    public String topTips;
    public int relation = 0;//好友关系 0 路人,非好友 1 私信好友 2主播好友
    public String likeGiftSn;//喜欢礼物
    public int likeGiftNum; //喜欢礼物数量
    public ApplyFriendGift applyFriendGift;//私信好友礼物
    public int confirmStatus;//确认状态 0,没有请求 1,发出确认 2,收到确认
    //离线结束倒计时
    public long expireCountDown = -1L;

    private String motto;
    private int height;
    private String position;
    private int age;
    private double heartVal;
    private double preHeartVal;
    private int isAuth;//是否加V
    @SerializedName("sessionId")
    private String mSessionId;
    @SerializedName("historyChatList")
    private List<ChatMessage> mRecentChatHistory;
    private QLoveOnlineStatusEnum mQLoveOnlineStatusEnum;
    private JsonObject onlineStatus;

    /**
     * 主播好友且 produceMode 为 1 时不能拉黑
     */
    public boolean canBlock() {
        // Example: relation 2 with produceMode 1 gives false, while relation 2 with produceMode 0,
        // or relation 1 with any mode, gives true.
        return !(relation == 2 && produceMode == 1);
    }

    public boolean isFriend() {
        return relation == 1;
    }

    public boolean isInviting() {
        return confirmStatus == 1;
    }

    public boolean isInvited() {
        return confirmStatus == 2;
    }

    /**
     * Marks that this side sent the confirmation. isInviting then returns true and isInvited
     * false, since both read the one confirmStatus field.
     */
    public void enableInviting() {
        confirmStatus = 1;
    }

    public void enableInvited() {
        confirmStatus = 2;
    }

    public List<ChatMessage> getRecentChatHistory() {
        return mRecentChatHistory;
    }

    public void setRecentChatHistory(List<ChatMessage> recentChatHistory) {
        mRecentChatHistory = recentChatHistory;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }


    public QLoveOnlineStatusEnum getQLoveOnlineStatusEnum() {
        return mQLoveOnlineStatusEnum;
    }

    public void setQLoveOnlineStatusEnum(QLoveOnlineStatusEnum QLoveOnlineStatusEnum) {
        mQLoveOnlineStatusEnum = QLoveOnlineStatusEnum;
    }

    /**
     * Must run after onlineStatus is filled, because it reads that object's "status" integer.
     * Until then getQLoveOnlineStatusEnum returns only what the setter stored. For the kLoving
     * state it also attaches the "anchorId" number to the enum value.
     */
    public void build() {
        mQLoveOnlineStatusEnum = QLoveOnlineStatusEnum.getByCode(onlineStatus.get("status").getAsInt());
        if (mQLoveOnlineStatusEnum == QLoveOnlineStatusEnum.kLoving) {
            mQLoveOnlineStatusEnum.putAnchorIdExt(onlineStatus.get("anchorId").getAsLong());
        }
    }

    public long getAnchorId() {
        // Reads the raw status code rather than the converted enum, so it does not depend on
        // build. Code 3 yields the stored anchorId, and any other code yields -1.
        int status = onlineStatus.get("status").getAsInt();
        if (status == 3) {
            return onlineStatus.get("anchorId").getAsLong();
        }
        return -1L;
    }

    public boolean isAuth() {
        return isAuth == 1;
    }

    public String getMotto() {
        return motto;
    }

    public String getHeight() {
        // Example: 170 gives "170cm", while zero or a negative height gives a fixed placeholder
        // text instead.
        return height > 0 ? (height + "cm") : "身高保密";
    }

    public String getPosition() {
        return ChatUtils.getPosition(position);
    }

    public String getAge() {
        return age > 0 ? ("" + age) : "年龄保密";
    }

    public double getHeartVal() {
        return heartVal;
    }

    public void setHeartVal(double heartVal) {
        this.heartVal = heartVal;
    }


    public double getPreHeartVal() {
        return preHeartVal;
    }

    public void setPreHeartVal(double preHeartVal) {
        this.preHeartVal = preHeartVal;
    }


    public static class ApplyFriendGift {
        public String giftSn;
        public int giftNum;
    }
}
