/*
 * Builds gift-sending requests and wraps the other gift endpoints. sendGift puts one optional
 * target and a list of other recipients into the body, each tagged with a role type. It makes sure
 * the anchor appears exactly once across the target and the others list, then posts to the plain
 * send endpoint or the make-friend endpoint. The service is looked up from ApiManager on every
 * call.
 */
package com.minoto.gift.http;

import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.gift.bean.SendGiftResult;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.lanmerio.api_liveroom.bean.DownloadThresholdBean;

import io.reactivex.Flowable;

import java.util.LinkedList;
import java.util.List;

import okhttp3.RequestBody;

public class GiftApis {


    public static Flowable<SendGiftResult> sendGift(long targetUserId,
                                                    List<Long> otherUserIds,
                                                    long anchorUserId,
                                                    String giftKey,
                                                    int giftCount,
                                                    boolean makeFriend,
                                                    boolean isKnapackSend) {
        // Tracks whether the anchor is already in the request, either as target or among the
        // others, so it is never added twice.
        boolean targetIsAnchor = false;
        SendGiftRoleParam targetInfo = null;
        // A non-positive target id means no explicit target; targetInfo stays null and is appended
        // to the body as such.
        if (targetUserId > 0) {
            targetIsAnchor = targetUserId == anchorUserId;
            targetInfo = new SendGiftRoleParam(targetUserId, targetIsAnchor);
        }

        List<SendGiftRoleParam> otherUserInfo = new LinkedList<>();
        if (!DataUtils.isEmpty(otherUserIds)) {
            for (long otherUserId : otherUserIds) {
                if (otherUserId > 0) {
                    boolean otherIsAnchor = otherUserId == anchorUserId;
                    // Drops the anchor from the others when it is already the target. Once the
                    // anchor is added from the list, the flag blocks repeats: target 5, anchor 9,
                    // others [9, 7, 9] yields others [9 type 1, 7 type 0].
                    if (targetIsAnchor && otherIsAnchor) {
                        continue;
                    }
                    otherUserInfo.add(new SendGiftRoleParam(otherUserId, otherUserId == anchorUserId));
                    if (otherIsAnchor) {
                        targetIsAnchor = true;
                    }
                }
            }
        }

        // Appends the anchor when no one so far was the anchor, for example target 5, others [7],
        // anchor 9 yields others [7, 9 type 1].
        if (!targetIsAnchor) {
            otherUserInfo.add(new SendGiftRoleParam(anchorUserId, true));
        }

        RequestBody body = QuRequestUtil.newBuilder()
                .append("targetInfo", targetInfo)
                .append("otherInfos", otherUserInfo)
                .append("anchorId", anchorUserId)
                .append("giftSn", giftKey)
                .append("giftNum", giftCount)
                .append("userGift", isKnapackSend)
                .build();

        // Both endpoints receive the same body; only the URL differs.
        if (makeFriend) {
            return getService().makeFriendWithGift(body);
        } else {
            return getService().sendGift(body);
        }
    }

    public static Flowable<AllGifts> getAllGifts() {
        return getService().getAllGifts();
    }

    public static Flowable<AllGifts> getBackpackGifts() {
        return getService().getBackpackGifts();
    }

    public static Flowable<DownloadThresholdBean> checkDownloadThreshold(String sn){
        return getService().checkDownloadThreshold(sn);
    }

    private static GiftService getService() {
        return ApiManager.getInstance().getService(GiftService.class);
    }
}
