/*
 * Component event sourced from IGiftApi.class that carries one GiftDownLoadInfo; the caller
 * supplies the event type.
 */
package com.minoto.api.gift.common.event;

import com.minoto.api.gift.IGiftApi;
import com.minoto.compmanager.UquCompEvent;

/**
 * 礼物下载事件
 */
public class GiftDownloadEvent extends UquCompEvent {
    public GiftDownLoadInfo giftDownLoadInfo;

    public GiftDownloadEvent(int eventType, GiftDownLoadInfo giftDownLoadInfo) {
        super(IGiftApi.class, eventType);
        this.giftDownLoadInfo = giftDownLoadInfo;
    }
}
