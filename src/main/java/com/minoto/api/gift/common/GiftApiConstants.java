/*
 * Shared gift constants: the codes getGiftAnimExist returns for whether an animation is present, a
 * bubble animation archive address, and a default gift number.
 */
package com.minoto.api.gift.common;

public class GiftApiConstants {

    //礼物动画是否存在
    public static final int GIFT_ANIM_NOT_EXIST = 0;
    public static final int GIFT_ANIM_HAS_DOWNLOAD = 1;

    //用户气泡列表生成zip
    public static final String QLOVE_BUBBLE_ANIM = "http://cdn.example/qlove_bubble_anim.zip";
    // 房间内最小礼物id
    public static final String DEFAULT_GIFT_SN = "5001";
}
