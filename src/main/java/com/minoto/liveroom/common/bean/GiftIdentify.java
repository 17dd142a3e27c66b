/*
 * Getter and setter contract for a gift entry, extended with Comparable so entries can be sorted.
 * BaseGiftBean supplies the count, refresh-time and index members and orders entries by refresh
 * time. getTreeKey has no matching setter in this interface.
 */
package com.minoto.liveroom.common.bean;

public interface GiftIdentify extends Comparable<GiftIdentify>{

    String getGiftId();
    int getGiftCount();
    int getSendGiftSize();
    int getPrice();
    long getGiftStayTime();
    long getLatestRefreshTime();
    int getCurrentIndex();
    String getTreeKey();
    int getGiftStarLevel();
    long getUserId();
    void setGiftId(String giftId);
    void setGiftCount(int giftCount);
    void setSendGiftSize(int sendGiftSize);
    void setPrice(int price);
    void setGiftStayTime(long giftStayTime);
    void setLatestRefreshTime(long latestRefreshTime);
    void setCurrentIndex(int currentIndex);
    void setGiftStarLevel(int giftStarLevel);
    void setUserId(int userId);
}
