/*
 * Animation record for one gift in one room. The constructor sets only the identity fields and
 * stores animId as animationId.
 */
package com.minoto.api.gift.common.bean;

public class GiftAnimInfo {
    public String giftSn; // 礼物编号
    public String animationId; // 礼物动画ID
    public String giftName; // 礼物名称
    public String roomId; // 礼物所在房间号
    /**
     * The constructor does not set these two fields, so they stay false and null until assigned.
     */
    public boolean hasDownload; // 是否下载完成
    public String filePath; // 下载完成的文件路径

    public GiftAnimInfo(String giftSn, String animId, String giftName, String roomId) {
        this.giftSn = giftSn;
        this.animationId = animId;
        this.giftName = giftName;
        this.roomId = roomId;
    }
}
