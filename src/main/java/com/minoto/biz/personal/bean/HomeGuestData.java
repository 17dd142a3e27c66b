/*
 * One row of a multi-type list: each constructor sets the type that getItemType returns and fills
 * only one data field, leaving the other two null. Readers pick the getter by item type.
 */
package com.minoto.biz.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 首页嘉宾
 */
public class HomeGuestData implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 732781040223117823L;

    /**
     * The third constructor always uses HOME_TAB_PERFECT_INFO; the other two take any type the
     * caller passes.
     */
    public static final int HOME_TAB_GUEST_ITEM = 1;
    public static final int HOME_TAB_AD_BANNER_ITEM = 2;
    public static final int HOME_TAB_PERFECT_INFO = 3;
    private int type;

    private UserInfo guestData;
    private List<AdBannerBean> banners;
    private List<UserPhotoData> photoDataList;

    /**
     * Type comes from the caller; banners and photoDataList stay null.
     */
    public HomeGuestData(int type, UserInfo guestData) {
        this.type = type;
        this.guestData = guestData;
    }

    /**
     * Type comes from the caller; guestData and photoDataList stay null.
     */
    public HomeGuestData(int type, List<AdBannerBean> banners) {
        this.type = type;
        this.banners = banners;
    }

    public HomeGuestData(List<UserPhotoData> photoDataList) {
        this.type = HOME_TAB_PERFECT_INFO;
        this.photoDataList = photoDataList;
    }

    public List<UserPhotoData> getPhotoDataList() {
        return photoDataList;
    }

    public List<AdBannerBean> getBanners() {
        return banners;
    }

    public UserInfo getGuestData() {
        return guestData;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
