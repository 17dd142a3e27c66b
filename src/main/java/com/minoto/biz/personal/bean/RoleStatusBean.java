/*
 * Role flags sent as integers; each boolean getter is true only when its field equals 1.
 */
package com.minoto.biz.personal.bean;

public class RoleStatusBean {
    private int isRoomAdmin;
    private int isBanChat;//是否被禁言
    private int isAppAdmin;

    public boolean isRoomManager() {
        return isRoomAdmin == 1;
    }

    public boolean isBanChat() {
        return isBanChat == 1;
    }

    public boolean isAdmin() {
        //APP中配置的管理角色
        return isAppAdmin == 1;
    }
}
