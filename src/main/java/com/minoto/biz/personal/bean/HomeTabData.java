/*
 * One row of a multi-type home tab list that holds either a room entry or a banner list. The
 * constructor used decides which field is set while the other stays null, and getItemType returns
 * whatever type the caller passed.
 */
package com.minoto.biz.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 首页tab
 */
public class HomeTabData implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = -7906934083092149462L;

    public static final int HOME_TAB_DATING_ITEM = 1;
    public static final int HOME_TAB_AD_BANNER_ITEM = 2;
    private int type;

    private RoomItemData roomItemData;
    private List<AdBannerBean> banners;

    public HomeTabData(int type, RoomItemData datingRoomData) {
        this.type = type;
        roomItemData = datingRoomData;
    }

    public HomeTabData(int type, List<AdBannerBean> banners) {
        this.type = type;
        this.banners = banners;
    }

    public List<AdBannerBean> getBanners() {
        return banners;
    }

    public RoomItemData getRoomItemData() {
        return roomItemData;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
