package com.minoto.biz.base.constants;

/**
 * 渠道来源常量类
 */
public class ChannelConst {
    /**
     * TAB入口
     */
    public static final int CHANNEL_FROM_BOTTOM_NAV = 1;
    /**
     * 头部入口：头部切换
     */
    public static final int CHANNEL_FROM_TOP_NAV = 2;
    /**
     * 趣app的导流
     */
    public static final int CHANNEL_FROM_QU_APP = 3;
}
