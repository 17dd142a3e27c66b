/*
 * Abstract gift entry that supplies the count, refresh-time and index parts of GiftIdentify and
 * leaves the ID, price and other members to subclasses. Entries sort by latest refresh time.
 * clone() is widened to public.
 */
package com.minoto.liveroom.common.bean;

public abstract class BaseGiftBean implements GiftIdentify, Cloneable {

    private int giftCount;
    private long latestRefreshTime;
    private int currentIndex;

    @Override
    public int getGiftCount() {
        return giftCount;
    }

    @Override
    public long getLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    @Override
    public void setLatestRefreshTime(long latestRefreshTime) {
        this.latestRefreshTime = latestRefreshTime;
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Orders by latest refresh time, compared as long values.
     */
    @Override
    public int compareTo(GiftIdentify o) {
        return Long.compare(getLatestRefreshTime(), o.getLatestRefreshTime());
    }

    /**
     * Cloneable is implemented, so Object.clone succeeds and makes a shallow copy of every field,
     * subclass fields included.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
