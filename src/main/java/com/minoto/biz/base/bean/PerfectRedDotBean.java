package com.minoto.biz.base.bean;

/**
 * 完善资料相关bean
 */
public class PerfectRedDotBean {

    /**
     * 是否显示红点
     */
    public boolean redDotShow;
}
