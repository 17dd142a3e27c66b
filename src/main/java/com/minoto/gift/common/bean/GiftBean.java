/*
 * Wraps one GiftInfoVo as a list entry whose item type is always 1 for the multi-type adapter.
 */
package com.minoto.gift.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.api.gift.common.bean.GiftInfoVo;

public class GiftBean implements MultiItemEntity {
    public GiftInfoVo giftInfoVo;

    public GiftBean(GiftInfoVo giftInfoVo) {
        this.giftInfoVo = giftInfoVo;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
