/*
 * Gift card data for the combo display, holding the gift, the sender, the receiver's name, the
 * group size and the price. Besides the public fields it keeps a hit count, a stay time and a star
 * level, all behind the BaseGiftBean getters and setters. getTreeKey joins gift id, sender id,
 * receiver name and group size, so sends that match on all four share one key.
 */
package com.minoto.liveroom.common.bean;

/**
 * One combo gift card: who sent which gift to whom, with its group size (giftNum) and price.
 * Each send adds sendGiftSize hits to the card's count.
 */
public class GiftCardBean extends BaseGiftBean {

    /** How long a card stays after its last hit. */
    private static final long STAY_TIME = 3000;

    public String giftName;
    public String giftId;
    public String giftImg;
    public long userId;
    public String userName;
    public String avatar;
    public String toUserName;
    public int giftNum;
    public int price;

    /**
     * Hits added per send, 1 until setSendGiftSize changes it.
     */
    private int sendGiftSize = 1;
    /**
     * Starts at STAY_TIME, that is 3000 ms, per card unless setGiftStayTime replaces it.
     */
    private long giftStayTime = STAY_TIME;
    private int giftStarLevel;

    public String getGiftImg() {
        return giftImg;
    }

    @Override
    public String getGiftId() {
        return giftId;
    }

    @Override
    public int getSendGiftSize() {
        return sendGiftSize;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public long getGiftStayTime() {
        return giftStayTime;
    }

    /**
     * For example gift "g7" from user 1001 to receiver "x" in groups of 10 gives "g7_1001_x_10".
     * The same gift sent in groups of 1 gives a different key, so it is a different card.
     */
    @Override
    public String getTreeKey() {
        return giftId + "_" + userId + "_" + toUserName + "_" + giftNum;
    }

    @Override
    public int getGiftStarLevel() {
        return giftStarLevel;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    @Override
    public void setSendGiftSize(int sendGiftSize) {
        this.sendGiftSize = sendGiftSize;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public void setGiftStayTime(long giftStayTime) {
        this.giftStayTime = giftStayTime;
    }

    @Override
    public void setGiftStarLevel(int giftStarLevel) {
        this.giftStarLevel = giftStarLevel;
    }

    /**
     * The int argument is widened into the long userId field.
     */
    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
