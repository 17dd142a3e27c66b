/*
 * Event names reported when a push notification is shown or clicked.
 */
package com.minoto.biz.push.constants;

public class PushReportEvents {

    /**
     * 推送点击事件
     */
    public static final String PUSH_EVENT_CLICK = "push_reach_click";

    /**
     * 推送展示事件
     */
    public static final String PUSH_EVENT_SHOW = "push_reach_show";
}
