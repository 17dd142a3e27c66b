/*
 * Gift message content: the gift id, count, name and image URL, plus like-related tips and titles
 * for each side and a friend-apply flag. The JSON constructor fills every field. The direct
 * constructor fills only the four gift fields and leaves the rest at defaults. The preview wording
 * depends on the viewer's side and the friend-apply flag.
 */
package com.minoto.biz.message.bean;

import com.minoto.api.api_im.bean.QMessageContent;

import java.util.Locale;

import org.json.JSONObject;

public class ChatGift extends QMessageContent {
    public String giftSn;
    public int giftNum;
    public String giftName;
    public String giftUrl;

    private boolean isFriendApply;
    //点赞相关
    public String topTips;
    public boolean userGift;
    public String senderGiftTips;
    public String targetGiftTips;
    public String senderTitle;
    public String targetTitle;

    public ChatGift(JSONObject jsonObject) {
        super(jsonObject);

        this.giftSn = optString(jsonObject ,"giftSn");
        this.giftNum = optInt(jsonObject ,"giftNum");
        this.giftName = optString(jsonObject ,"giftName");
        this.giftUrl = optString(jsonObject ,"giftUrl");

        isFriendApply = optBoolean(jsonObject,"isFriendApply");
        topTips = optString(jsonObject,"topTips");
        userGift = optBoolean(jsonObject,"userGift");
        senderGiftTips = optString(jsonObject,"senderGiftTips");
        targetGiftTips = optString(jsonObject,"targetGiftTips");
        senderTitle = optString(jsonObject,"senderTitle");
        targetTitle = optString(jsonObject,"targetTitle");
    }

    /**
     * Used by ChatMessage.obtainChatGift, which sets userGift after construction. isFriendApply
     * stays false on this path.
     */
    public ChatGift(String giftSn, int giftNum, String giftName, String url) {
        super(null);
        this.giftSn = giftSn;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftUrl =url;
    }

    public boolean isFriendApply(){
        return isFriendApply;
    }

    /**
     * Example: giftName "Rose" with giftNum 3, sent by the current user, gives "[送出礼物：Rose X 3]".
     * When received with isFriendApply true, the fixed friend-apply sentence is returned and the
     * name and count are ignored.
     */
    public CharSequence getPreview(boolean isMeSended) {
        if(isMeSended){
            return String.format(Locale.CHINA,"[送出礼物：%s X %d]", giftName, giftNum);
        }else{
            if(isFriendApply()){
                //TODO:hardcode
                return "Ta超级喜欢你，申请添加你为好友！";
            }
            return String.format(Locale.CHINA,"[收到礼物：%s X %d]",giftName, giftNum);
        }
    }
}
