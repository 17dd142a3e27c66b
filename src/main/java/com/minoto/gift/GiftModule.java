/*
 * Gift component for the component framework. It registers gift IM messages when its context is
 * initialised, then subscribes to wallet and live-room events. handleEvent routes those events by
 * source class and event code to handlers that post BusUtils tags, dismiss the open panel, or
 * pause and resume animation downloads. Through its API it shows a gift panel once login and
 * initialisation checks pass, sends a quick default gift after checking the balance, and fetches
 * gift lists whose items are prepared for download and cached in GiftUtils. The last panel shown
 * is held only weakly in wfGiftDialog, which the show path and the event handlers share.
 */
package com.minoto.gift;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.AllGifts;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.compmanager.UquCompEvent;
import com.minoto.gift.bean.SendGiftResult;
import com.minoto.gift.common.BusUtilsGiftTags;
import com.minoto.gift.dialog.GiftDialog;
import com.minoto.gift.http.GiftApis;
import com.minoto.gift.im.QLoveGiftMsgFactory;
import com.minoto.gift.manager.FileManger;
import com.minoto.gift.report.GiftReport;
import com.minoto.gift.utils.GiftUtils;
import com.minoto.gift.utils.ModuleUtils;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.event.LiveRoomCloseEvent;
import com.lanmerio.api_liveroom.event.LiveRoomFriendShipChanged;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 礼物模块
 */
public class GiftModule extends BaseLifecycleComp implements IGiftApi {

    private static final String TAG = "GiftModule";

    /**
     * Stays null until the first showGiftDialog call that gets past the checks. Being weak, it may
     * later yield null once the dialog is collected.
     */
    private WeakReference<GiftDialog> wfGiftDialog;

    @Override
    public void initContext(Object... objects) {
        // The framework's arguments are ignored; the only setup is registering the gift message
        // types.
        QLoveGiftMsgFactory.registerMsg();
    }

    @Override
    protected void registerEvents() {
        // Each call subscribes to one numeric code from one source API. These pairs must match the
        // branches in handleEvent: wallet code 1 and live-room codes 1, 2, 4 and 5.
        registerEvent(IWalletApi.class, 1, IGiftApi.class);
        registerEvent(ILiveRoomApi.class, 1, IGiftApi.class);
        registerEvent(ILiveRoomApi.class, 2, IGiftApi.class);
        registerEvent(ILiveRoomApi.class, 4, IGiftApi.class);
        registerEvent(ILiveRoomApi.class, 5, IGiftApi.class);
    }

    @Override
    protected void handleEvent(UquCompEvent event) {
        if (event == null) {
            return;
        }
        QuLogUtils.d(TAG, "handleEvent " + event.getEvent() + "");
        // Dispatch goes by source class first. Any wallet event counts as an account update
        // whatever its code. Live-room events are split by code, and codes with no branch are
        // ignored.
        if (IWalletApi.class.equals(event.src())) {
            handleWalletEvent(event);
        } else if (ILiveRoomApi.class.equals(event.src())) {
            if (event.getEvent() == 1) {
                handleInitRoomEvent(event);
            } else if (event.getEvent() == 2) {
                handleUninitRoomEvent(event);
            } else if (event.getEvent() == 4) {
                handleCloseRoomEvent(event);
            } else if (event.getEvent() == 5) {
                handleFriendShipChangedEvent(event);
            }
        }
    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Arrays.asList(IRootApi.class, IWalletApi.class, ILiveRoomApi.class, IPersonalApi.class);
    }

    private void handleWalletEvent(UquCompEvent event) {
        // Posts the tag with no payload so BusUtils listeners can refresh the balance; the event's
        // own data is not used.
        BusUtils.post(BusUtilsGiftTags.TAG_ACCOUNT_UPDATE);
    }

    private void handleCloseRoomEvent(UquCompEvent event) {
        // Two things can be missing: no panel has been shown yet, or the weak reference has been
        // cleared.
        if (wfGiftDialog == null) {
            return;
        }
        GiftDialog dialog = wfGiftDialog.get();
        if (dialog == null) {
            return;
        }
        // The panel is dismissed only while it is showing and its anchor matches the closed room's
        // anchorQid, so closing some other room leaves it open.
        if (event instanceof LiveRoomCloseEvent) {
            long anchorId = ((LiveRoomCloseEvent) event).anchorQid;
            if (!dialog.isDismiss() && dialog.checkAnchorQid(anchorId)) {
                dialog.dismiss();
            }
        }
    }

    private void handleFriendShipChangedEvent(UquCompEvent event) {
        if (wfGiftDialog == null) {
            return;
        }
        GiftDialog dialog = wfGiftDialog.get();
        if (dialog == null) {
            return;
        }
        // The event object itself is forwarded to BusUtils listeners, but only while a panel is
        // still referenced.
        if (event instanceof LiveRoomFriendShipChanged) {
            BusUtils.post(BusUtilsGiftTags.TAG_FRIEND_SHIP_CHANGED, (LiveRoomFriendShipChanged) event);
        }
    }

    private void handleInitRoomEvent(UquCompEvent event) {
        // If the cache is empty when a room is entered, the gift list is fetched with
        // auto-download on; the bare subscribe() only starts the request. Animation downloads then
        // stay paused until handleUninitRoomEvent resumes them.
        if (DataUtils.isEmpty(getGiftList())) {
            requestGiftList(true).subscribe();
            FileManger.getInstance().pauseAllDownload();
        }
        FileManger.getInstance().pauseAllDownload();
    }

    private void handleUninitRoomEvent(UquCompEvent event) {
        // Resumes the downloads that handleInitRoomEvent paused on room entry.
        FileManger.getInstance().resumeDownload();
    }

    @Override
    public View showGiftDialog(final Context context, GiftDialogParams params) {
        // If the user is not logged in, this starts the login flow and returns null, so callers
        // must treat null as "no panel shown".
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(context);
            return null;
        }
        // If the user is logged in but the account is not initialised, the init-info popup is
        // queued and null is returned. The popup is built lazily in showPopup, and any result that
        // is not a BasePopupView becomes null.
        if (!QuAccountManager.getInstance().isInitialized()) {
            GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                @Override
                protected BasePopupView showPopup() {
                    Object obj = ModuleUtils.showInitInfoDialog(context, null);
                    if (obj instanceof BasePopupView) {
                        return (BasePopupView) obj;
                    }
                    return null;
                }
            });
            return null;
        }
        // params must be non-null, since its reportInfo is read here before the panel is built.
        GiftReport.reportEventAndRole("gift_halfwindow_show", ModuleUtils.getCurrentUserReportRole(), params.reportInfo);
        // Only one panel is shown at a time: a previous panel that is still showing is dismissed
        // before the new one is created.
        if (wfGiftDialog != null) {
            GiftDialog giftDialog = wfGiftDialog.get();
            if (giftDialog != null && !giftDialog.isDismiss()) {
                giftDialog.dismiss();
            }
        }
        GiftDialog giftDialog = new GiftDialog(context);
        giftDialog.initGiftDialogParams(params);
        // The panel is shown with no shadow background, then kept weakly and returned as the View.
        new UPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(giftDialog)
                .showPopup();
        wfGiftDialog = new WeakReference<>(giftDialog);
        return giftDialog;

    }

    @Override
    public boolean quickGift(final long anchorId, final long toId, int giftNum, final int role) {
        // If no default gift is cached, this returns false and nothing is sent.
        final GiftInfoVo giftInfoVo = getDefaultGift();
        if (giftInfoVo == null) {
            return false;
        }

        // Cost is count times unit price. For example, 3 gifts at 10 each cost 30; with a balance
        // of 25, recharge opens and false is returned.
        long allTotal = giftNum * giftInfoVo.sendCurrency;
        long yue = ModuleUtils.getRemainingValue();
        if (yue < allTotal) {
            ModuleUtils.showRecharge(true);
            return false;
        }

        // The send runs asynchronously, so true only means the request was started. On success the
        // wallet is set from roseCurrency and the success is reported with the caller's role.
        // Errors are left to HttpSubscriber.
        GiftApis.sendGift(toId, null, anchorId, giftInfoVo.sn, giftNum, false, false)
                .compose(QuScheduler.<SendGiftResult>composeThread())
                .subscribe(new HttpSubscriber<SendGiftResult>() {
                    @Override
                    public void onNext(SendGiftResult o) {
                        ModuleUtils.updateWalletAccount(o.roseCurrency);
                        GiftReport.reportEventAndRole("rosegift_give_success", role);
                    }
                });
        return true;
    }

    /**
     * 获取所有礼物信息
     *
     * @param initAutoDownload 自动下载礼物的资源文件
     */
    @Override
    public Flowable<AllGifts> requestGiftList(boolean initAutoDownload) {
        // The Flowable is cold, so nothing is requested until it is subscribed. Each item in a
        // delivered list is converted for download, and the list is saved to the GiftUtils cache
        // that getGiftList and getDefaultGift read. Null or empty responses pass through without
        // touching the cache.
        return GiftApis.getAllGifts().compose(QuScheduler.<AllGifts>composeThread()).doOnNext(new Consumer<AllGifts>() {
            @Override
            public void accept(AllGifts allGifts) throws Exception {
                if (allGifts == null || DataUtils.isEmpty(allGifts.list)) {
                    return;
                }
                for (GiftInfoVo infoVo : allGifts.list) {
                    GiftUtils.getInstance().convertGiftForDownload(infoVo);
                }
                GiftUtils.getInstance().saveGiftList(allGifts.list);
                if (initAutoDownload) {
                    FileManger.getInstance().initGiftAnimAutoDownload(allGifts.list);
                }
            }
        });
    }

    /**
     * 获取背包内所有礼物信息
     *
     * @param initAutoDownload 自动下载礼物的资源文件
     */
    @Override
    public Flowable<AllGifts> requestBackpackGiftList(boolean initAutoDownload) {
        // Works like requestGiftList, except that the backpack list is never saved to the gift
        // cache, so getGiftList and getDefaultGift are unaffected by it.
        return GiftApis.getBackpackGifts().compose(QuScheduler.<AllGifts>composeThread()).doOnNext(new Consumer<AllGifts>() {
            @Override
            public void accept(AllGifts allGifts) throws Exception {
                if (allGifts == null || DataUtils.isEmpty(allGifts.list)) {
                    return;
                }
                for (GiftInfoVo infoVo : allGifts.list) {
                    GiftUtils.getInstance().convertGiftForDownload(infoVo);
                }
                if (initAutoDownload) {
                    FileManger.getInstance().initGiftAnimAutoDownload(allGifts.list);
                }
            }
        });
    }

    @Override
    public List<GiftInfoVo> getGiftList() {
        // Reads the cache that requestGiftList fills; handleInitRoomEvent treats an empty result
        // as "fetch needed".
        return GiftUtils.getInstance().getGiftList();
    }

    @Override
    public GiftInfoVo getGiftByGiftSn(String giftSn) {
        return GiftUtils.getInstance().getGiftByGiftSn(giftSn);
    }

    @Override
    public String getAnimationIdFromUrl(String url) {
        return GiftUtils.getInstance().getAnimationIdFromUrl(url);
    }

    @Override
    public int getGiftAnimExist(String animId) {
        return GiftUtils.getInstance().getGiftAnimExist(animId);
    }

    @Override
    public void downLoadGiftAnim(String animId, String animUrl) {
        FileManger.getInstance().downLoadGiftAnim(animId, animUrl);
    }

    @Override
    public String getGiftAnimationFilePath(String animId) {
        return FileManger.getInstance().getGiftAnimationFilePath(animId);
    }

    @Override
    public GiftInfoVo getDefaultGift() {
        return GiftUtils.getInstance().getDefaultGift();
    }

    @Override
    public void onCreate() {
    }

    @Override
    protected void onDestroy() {

    }
}
