package com.minoto.qlove.app.love;

/**
 * 首页宿主：引导页（基础信息、头像）与主页之间的切换
 */
public interface IHomeView {

    /**
     * 进入主页时默认选中的 tab：user / message / mine / room
     */
    void setDefaultTab(String tab);

    /**
     * 切换到下一页：基础信息 -> 头像 -> 主页
     */
    void switchPage();
}
