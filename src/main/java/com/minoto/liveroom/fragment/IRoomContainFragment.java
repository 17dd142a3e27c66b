/*
 * Declares what the live room container screen must offer: close and kick overlays, the room
 * number, the warning label and its release countdown, and the anchor rank badge. It also covers
 * the gift card and gift animation layouts with their vertical offset, the free card view, the
 * coin task button, the countdown toast and the consumption limit dialog. It extends
 * QuLifecycleView, so an implementation also takes part in that lifecycle contract.
 */
package com.minoto.liveroom.fragment;

import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.liveroom.ui.gift.giftanim.GiftAnimLayout;
import com.minoto.liveroom.ui.gift.giftcard.GiftCardLayout;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

public interface IRoomContainFragment extends QuLifecycleView {
    void removeCloseView();

    boolean showCloseView(long ownerId);

    boolean showCloseView(DateUserInfo userInfo);

    void setDisplayRoomNumber(long displayRoomNumber);

    void showWaringTips();

    void hideWaringTips();

    void showKickCloseRoomView(DateUserInfo userInfo);

    void displayAnchorRankMark(AnchorRankMark rankMark);

    GiftCardLayout initGiftCardLayout();

    GiftAnimLayout initGiftAnimLayout();

    /**
     * 下移礼物卡片
     *
     * @param trim 偏移量
     */
    void transformGiftCard(int trim);

    void showFreeCardView(long qid);

    void showCoinTaskBtn(boolean show, int coinNum, String coinTaskTips);

    void hideConsumeLimitView();

    void showCountDownToast(boolean show, int countDownNum);

    void showConsumeLimitView(boolean show);
}
