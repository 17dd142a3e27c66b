/*
 * Presenter behind GiftDialog: loads the regular and backpack gift lists and the balance, tracks
 * the receiver set and the selected receiver, and turns a gift selection into a send. subscribe
 * registers it on the BusUtils bus and unsubscribe unregisters it; while registered it gets role
 * selection, recharge clicks, account updates and friendship changes through tagged methods. A
 * selection goes to the dialog's listener when one is set, or else is sent to the server, first
 * through a friend invitation when the receiver can be befriended and the price reaches the
 * configured threshold. A successful send updates the wallet, closes the dialog and reports an
 * event.
 */
package com.minoto.gift.dialog;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.chat.InviteFriendResult;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.gift.common.bean.GiftReceiver;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.api.gift.listener.OnGiftDialogListner;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.gift.bean.SendGiftResult;
import com.minoto.gift.common.BusUtilsGiftTags;
import com.minoto.gift.http.GiftApis;
import com.minoto.gift.utils.GiftUtils;
import com.minoto.gift.utils.ModuleUtils;
import com.minoto.lib.base.lifecycle.QuLifecyclePresenter;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.lanmerio.api_liveroom.event.LiveRoomFriendShipChanged;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

public class GiftDialogPresenter extends QuLifecyclePresenter<GiftDialog> {

    private static final String TAG = "GiftDialogPresenter";
    /**
     * Receiver set from the dialog params; its entries are changed in place when a friendship
     * changes.
     */
    private GiftReceivers giftReceivers;
    /**
     * Receiver picked through the TAG_GIFT_SELECT_ROLE bus event; a direct send needs it with a
     * positive qid.
     */
    private GiftReceiver giftReceiver;
    /**
     * Last selected gift, stored on every selection even when that selection is then refused.
     */
    private GiftInfoVo giftInfoVo;
    /**
     * Code given with the receivers and reported as from after a successful send.
     */
    private int from;
    /**
     * When set, selections are handed to it instead of being sent here.
     */
    private OnGiftDialogListner listner;

    public GiftDialogPresenter(GiftDialog sendGiftDialog) {
        super(sendGiftDialog);
    }

    public void subscribe() {
        BusUtils.register(this);
    }

    public void unsubscribe() {
        BusUtils.unregister(this);
    }

    void setGiftReceivers(GiftReceivers giftReceivers, int from) {
        this.giftReceivers = giftReceivers;
        this.from = from;
    }

    void updateGiftReceivers(GiftReceivers receivers) {
        this.giftReceivers = receivers;
    }

    /**
     * Shows the cached balance at once, then requests both lists and refreshes the wallet account
     * for logged-in users. The regular list is read from GiftUtils through getGiftList on both
     * success and error, so a failed request still shows the cached list; the backpack list falls
     * back to empty on error or a null response.
     */
    void requestInitData() {
        view.setRemainingValue(ModuleUtils.getRemainingValue());
        IGiftApi iGiftApi = UquCompManager.getModule(IGiftApi.class, IRootApi.class);
        iGiftApi.requestGiftList(false).subscribe(new HttpSubscriber<AllGifts>() {
            @Override
            public void onNext(AllGifts allGifts) {
                // The response is only checked for null; the shown list is read from GiftUtils.
                if (allGifts != null && view != null) {
                    view.setGiftList(getGiftList());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.setGiftList(getGiftList());
                }
            }
        });
        if (QuAccountManager.getInstance().isLogin()) {
            requestWalletAccount();
        }
        iGiftApi.requestBackpackGiftList(false).subscribe(new HttpSubscriber<AllGifts>() {
            @Override
            public void onNext(AllGifts gift) {
                if (view != null) {
                    view.setBackpackGiftList(gift == null ? null : gift.list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.setBackpackGiftList(null);
                }
            }
        });
    }

    void setListener(OnGiftDialogListner listener) {
        this.listner = listener;
    }

    @BusUtils.Bus(tag = BusUtilsGiftTags.TAG_GIFT_SELECT_ROLE)
    public void onSelectRole(GiftReceiver giftReceiver) {
        QuLogUtils.d(TAG, "onSelectRole qid:" + giftReceiver.qid);
        this.giftReceiver = giftReceiver;
        if (view != null) {
            view.updateFriendTipsStatus(giftReceiver.inviteFriend);
        }
    }

    @BusUtils.Bus(tag = BusUtilsGiftTags.TAG_GIFT_PANEL_RECHARGE)
    public void onRechargeClick() {
        QuLogUtils.d(TAG, "onRechargeClick");
        if (view != null) {
            view.onClickRecharge();
        }
        ModuleUtils.showRecharge(false);
    }

    @BusUtils.Bus(tag = BusUtilsGiftTags.TAG_ACCOUNT_UPDATE)
    public void onAccountUpdate() {
        // Re-reads the balance from ModuleUtils and pushes it to the dialog.
        long remainingValue = ModuleUtils.getRemainingValue();
        QuLogUtils.d(TAG, "onAccountUpdate remainingValue:" + remainingValue);
        view.setRemainingValue(remainingValue);
    }

    @BusUtils.Bus(tag = BusUtilsGiftTags.TAG_FRIEND_SHIP_CHANGED)
    public void onFriendShipChanged(LiveRoomFriendShipChanged friendShipChanged) {
        if (friendShipChanged == null || friendShipChanged.qid <= 0 || giftReceivers == null) {
            return;
        }
        List<GiftReceiver> receivers = giftReceivers.giftReceivers;
        if (DataUtils.isEmpty(receivers)) {
            return;
        }
        for (GiftReceiver receiver : receivers) {
            if (receiver != null && receiver.qid == friendShipChanged.qid) {
                receiver.inviteFriend = !friendShipChanged.isFriend; //是否可以点亮交朋友
            }
        }
        if (giftReceiver != null && giftReceiver.qid == friendShipChanged.qid) {
            giftReceiver.inviteFriend = !friendShipChanged.isFriend;
            view.updateFriendTipsStatus(giftReceiver.inviteFriend);
        }
    }

    /**
     * Checks run in order: balance for regular gifts, then a non-empty sn, then the listener, then
     * a selected receiver.
     */
    public void onGiftSelected(GiftInfoVo giftInfoVo, boolean fromBackpack) {
        QuLogUtils.d(TAG, "onSendGiftConfirm");
        this.giftInfoVo = giftInfoVo;
        long remainingValue = ModuleUtils.getRemainingValue();
        // Backpack gifts skip this check. A regular gift is refused when the balance is zero or
        // less, or below sendCurrency; e.g. balance 10 and price 20 opens recharge and shows a
        // toast about the short balance.
        if (!fromBackpack && (remainingValue <= 0 || giftInfoVo != null && remainingValue < giftInfoVo.sendCurrency)) {
            ModuleUtils.showRecharge(true);
            ToastUtils.showShort("余额不足，请充值");
            return;
        }
        if (giftInfoVo == null || TextUtils.isEmpty(giftInfoVo.sn)) {
            return;
        }
        // With a listener the send is delegated by sn and backpack flag, and no receiver is
        // needed.
        if (listner != null) {
            listner.onSendGift(giftInfoVo.sn, fromBackpack);
            return;
        }
        if (this.giftReceiver == null || this.giftReceiver.qid <= 0) {
            return;
        }
        // Collects every valid receiver except the selected one, but a role 0 receiver stays. E.g.
        // receivers 5 (role 0), 7 and 9 give [5, 9] when 7 is selected and [5, 7, 9] when 5 is
        // selected.
        List<Long> receiversList = new ArrayList<>();
        for (GiftReceiver receiver : giftReceivers.giftReceivers) {
            if (receiver != null && receiver.qid > 0) {
                // role 0 receivers are always included
                if ((receiver.qid != this.giftReceiver.qid || receiver.role == 0)) {
                    receiversList.add(receiver.qid);
                }
            }
        }
        // Threshold from the start config, 20 when absent; a befriendable receiver plus a gift
        // priced at or above it leads to an invitation before the send.
        int friendApplyPrice = ApplicationUtils.getStartManager().getIntValue("friendApplyPrice", 20);
        if (this.giftReceiver.inviteFriend && giftInfoVo.sendCurrency >= friendApplyPrice) {
            //需要交朋友
            inviteFriend(this.giftReceiver.qid, receiversList, giftReceivers.anchorQid, giftInfoVo.sn, 1, fromBackpack);
        } else {
            sendGift(this.giftReceiver.qid, receiversList, giftReceivers.anchorQid, giftInfoVo.sn, 1, false, fromBackpack);
        }
    }

    /**
     * Runs on the threads set by QuScheduler. On success the wallet balance is set from
     * roseCurrency, the dialog closes, a toast shows only for friend requests, and a success event
     * is reported with role, from and sn; no onError is overridden here.
     */
    private void sendGift(long targetQid, List<Long> receiversList, long anchorQid, String sn, int num, boolean makeFriends, boolean fromBackpack) {
        GiftApis.sendGift(targetQid, receiversList, anchorQid, sn, num, makeFriends, fromBackpack)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<SendGiftResult>() {
                    @Override
                    public void onNext(SendGiftResult sendGiftResult) {
                        ModuleUtils.updateWalletAccount(sendGiftResult.roseCurrency);
                        view.dismiss();
                        if (makeFriends) {
                            ToastUtils.showShort("已申请好友，等待对方通过");
                        }
                        ReportUtils.createBuild()
                                .event("send_gift_success")
                                .appendExtendInfo("user_type", "" + ModuleUtils.getCurrentUserReportRole())
                                .appendExtendInfo("from", "" + from)
                                .appendExtendInfo("gift_sn", sn)
                                .report();
                    }
                });
    }

    /**
     * Opens the chat module's invite flow; the gift is sent with makeFriends true only when isOK
     * is non-null and true, otherwise nothing is sent.
     */
    private void inviteFriend(long targetQid, List<Long> receiversList, long anchorQid, String sn, int num, boolean fromBackpack) {
        IChatApi iChatApi = UquCompManager.getModule(IChatApi.class, IRootApi.class);
        iChatApi.inviteFriend(view.getContext(), sn, num).subscribe(new Consumer<InviteFriendResult>() {
            @Override
            public void accept(InviteFriendResult result) throws Exception {
                if (result != null && result.isOK != null && result.isOK) {
                    sendGift(targetQid, receiversList, anchorQid, sn, num, true, fromBackpack);
                }
            }
        });
    }

    /**
     * Skips the refresh when the wallet module is absent.
     */
    private void requestWalletAccount() {
        IWalletApi iWalletApi = ModuleUtils.getWalletApi();
        if (iWalletApi != null) {
            iWalletApi.requestWalletAccount();
        }
    }

    /**
     * Copies the cached gift list and removes default gifts from the copy, so GiftUtils' own list
     * is unchanged.
     */
    private List<GiftInfoVo> getGiftList() {
        List<GiftInfoVo> list = new ArrayList<>();
        list.addAll(GiftUtils.getInstance().getGiftList());
        Iterator<GiftInfoVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            GiftInfoVo next = iterator.next();
            if (next.isDefaultGift()) {
                iterator.remove();
            }
        }
        return list;
    }
}
