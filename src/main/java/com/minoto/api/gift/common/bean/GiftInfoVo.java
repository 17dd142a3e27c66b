/*
 * Gift entry with public fields for ID, currencies, active window, display data and resources.
 * Only the interactive zip URL is private, behind a getter and setter.
 */
package com.minoto.api.gift.common.bean;

import java.util.List;

public class GiftInfoVo {
    public static final int DEFAULT_CATEGORY_ID = 2;

    public long id;
    public String sn;
    public String name;
    public String desc;
    public int attrs;
    public long typeId;
    public long categoryId;
    public int sendCurrency;
    public int acceptCurrency;
    public boolean foreverActive;
    public long activeTimeStart;
    public long activeTimeEnd;
    public boolean visible;
    public String thumbNail;
    public String tagImageUrl;
    public int weight;
    public int order;
    public int number;
    public boolean highFrequency;
    public int hitTimeout;
    public List<GiftResourceVo> resources;

    public List<String> sendGroups;

    private String zipUrl; // 互动礼物zip包下载地址


    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Compares the long categoryId with the constant 2, so a gift whose category is 2 counts as
     * the default.
     */
    public boolean isDefaultGift() {
        return categoryId == DEFAULT_CATEGORY_ID;
    }

    /**
     * As written, this returns true for every gift and does not look at zipUrl.
     */
    public boolean isNeedDownloadZip() {
        return true;
    }
}
