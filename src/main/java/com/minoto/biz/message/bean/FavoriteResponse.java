/*
 * Result of a like action: the gift info, remaining free count, send time, message text and rose
 * count, plus the public isLikeUser flag.
 */
package com.minoto.biz.message.bean;

public class FavoriteResponse {


    private ChatGift chatPrivateLikeGiftInfoVo;
    private int freeNum;
    public boolean isLikeUser;
    private long sendTime;
    private String msg;
    private int status;
    /**
     * Starts at 1 and keeps that value unless the JSON or setLikeRose supplies another.
     */
    private int likeRose = 1;

    /**
     * Alias for getFreeNum: this pair and getFreeNum/setFreeNum read and write the same freeNum
     * field.
     */
    public int getLeftFreeCounts() {
        return freeNum;
    }

    public void setLeftFreeCounts(int leftFreeCounts) {
        freeNum = leftFreeCounts;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ChatGift getChatPrivateLikeGiftInfoVo() {
        return chatPrivateLikeGiftInfoVo;
    }

    public void setChatPrivateLikeGiftInfoVo(ChatGift chatPrivateLikeGiftInfoVo) {
        this.chatPrivateLikeGiftInfoVo = chatPrivateLikeGiftInfoVo;
    }

    public int getLikeRose() {
        return likeRose;
    }

    public void setLikeRose(int likeRose) {
        this.likeRose = likeRose;
    }
}
