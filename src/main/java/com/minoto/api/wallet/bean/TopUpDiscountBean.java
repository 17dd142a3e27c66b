/*
 * Serializable description of recharge offers, of the type IWalletApi.getTopUpInfo emits: whether
 * the user has recharged, one first-recharge offer with a cost threshold, tips and gift list, and
 * a list of daily offers. canShowFirstDiscount combines the flag and the first-recharge fields
 * into one display decision. The two Comparable nested types let gift and daily lists be sorted
 * with Collections.sort.
 */
package com.minoto.api.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class TopUpDiscountBean implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2293551482492364272L;

    /**
     * 是否充值过
     */
    private boolean topUpBefore;

    /**
     * 首充优惠配置
     */
    private FirstTopUpConfig firstTopUpConfig;

    /**
     * 每日充值优惠配置
     */
    private List<DailyTopUpConfig> dailyTopUpConfig;

    public boolean isTopUpBefore() {
        return topUpBefore;
    }

    public void setTopUpBefore(boolean topUpBefore) {
        this.topUpBefore = topUpBefore;
    }

    public FirstTopUpConfig getFirstTopUpConfig() {
        return firstTopUpConfig;
    }

    public void setFirstTopUpConfig(final FirstTopUpConfig firstTopUpConfig) {
        this.firstTopUpConfig = firstTopUpConfig;
    }

    public List<DailyTopUpConfig> getDailyTopUpConfig() {
        return dailyTopUpConfig;
    }

    public void setDailyTopUpConfig(List<DailyTopUpConfig> dailyTopUpConfig) {
        this.dailyTopUpConfig = dailyTopUpConfig;
    }

    /**
     * Returns true only when topUpBefore is false and the first-recharge config exists, has a
     * threshold above zero, and has a non-null, non-empty gift list. Example: topUpBefore false,
     * limit 6.0 and one gift gives true; limit 0.0 or an empty list gives false. The null check on
     * firstTopUpConfig comes first, so its getters are never called on null.
     */
    public boolean canShowFirstDiscount() {
        return !isTopUpBefore()
               && firstTopUpConfig != null
               && firstTopUpConfig.getTopUpCostLimit() > 0
               && firstTopUpConfig.getGiftGiving() != null
               && !firstTopUpConfig.getGiftGiving().isEmpty();
    }

    public static class FirstTopUpConfig implements Serializable {
        private static final long serialVersionUID = -7789380974191590868L;

        /**
         * Must be above zero for canShowFirstDiscount to return true; a zero or negative value
         * hides the offer.
         */
        private double topUpCostLimit;

        private String tips;

        private List<GiftGiving> giftGiving;

        public double getTopUpCostLimit() {
            return topUpCostLimit;
        }

        public void setTopUpCostLimit(final double topUpCostLimit) {
            this.topUpCostLimit = topUpCostLimit;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(final String tips) {
            this.tips = tips;
        }

        public List<GiftGiving> getGiftGiving() {
            return giftGiving;
        }

        public void setGiftGiving(final List<GiftGiving> giftGiving) {
            this.giftGiving = giftGiving;
        }
    }

    public static class GiftGiving implements Serializable, Comparable<GiftGiving> {

        private static final long serialVersionUID = 3366370033481744048L;
        private String giftName;

        private String giftUrl;

        private int number;

        private boolean giving;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(final String giftName) {
            this.giftName = giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isGiving() {
            return giving;
        }

        public void setGiving(final boolean giving) {
            this.giving = giving;
        }

        /**
         * Orders only by the giving flag. Boolean.compare ranks false below true, so an ascending
         * sort puts non-giving gifts before giving ones. Gifts with equal flags compare as 0 and
         * keep their order in a stable sort.
         */
        @Override
        public int compareTo(GiftGiving o) {
            return Boolean.compare(giving, o.giving);
        }
    }

    public static class DailyTopUpConfig implements Comparable<DailyTopUpConfig> {

        private int roseAmount;

        private int roseGiving;

        private String roseGivingDesc;

        public int getRoseAmount() {
            return roseAmount;
        }

        public void setRoseAmount(final int roseAmount) {
            this.roseAmount = roseAmount;
        }

        public int getRoseGiving() {
            return roseGiving;
        }

        public void setRoseGiving(final int roseGiving) {
            this.roseGiving = roseGiving;
        }

        public String getRoseGivingDesc() {
            return roseGivingDesc;
        }

        public void setRoseGivingDesc(final String roseGivingDesc) {
            this.roseGivingDesc = roseGivingDesc;
        }

        /**
         * Sorts ascending by roseAmount through subtraction: comparing 60 with 300 gives -240, so
         * the 60 entry sorts first; equal amounts give 0.
         */
        @Override
        public int compareTo(final DailyTopUpConfig o) {
            return roseAmount - o.roseAmount;
        }
    }

}
