package com.minoto.biz.personal.widget.menu;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the mine and settings menus. type is a {@link SimpleMenuType}; the row layout follows
 * from it: the header (1), the logout button (3), the daily task row with its picture (4), or a
 * plain menu row (2).
 */
public class SimpleMenuItem implements MultiItemEntity {
    private final int type;
    private int iconResId;
    private String title;
    private String desc;
    private String imgUrl;
    private boolean showRedDot;

    public SimpleMenuItem(int type) {
        this.type = type;
    }

    public SimpleMenuItem(int type, int iconResId, String title, String desc) {
        this.type = type;
        this.iconResId = iconResId;
        this.title = title;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        switch (type) {
            case SimpleMenuType.MENU_HEADER:
                return 1;
            case SimpleMenuType.MENU_LOGOUT:
                return 3;
            case SimpleMenuType.MENU_DAILY_TASK:
                return 4;
            default:
                return 2;
        }
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
