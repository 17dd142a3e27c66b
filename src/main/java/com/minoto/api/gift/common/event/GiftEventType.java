/*
 * Source-retained annotation holding int codes for gift event types; it is not kept after
 * compilation.
 */
package com.minoto.api.gift.common.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GiftEventType {
    int GIFT_DOWNLOAD_SUCCESS = 1;//礼物下载成功
    int GIFT_DIALOG_STATUS = 2;//礼物面板状态
}
