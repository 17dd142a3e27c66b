/*
 * Exposes the live-room feature to other components through ILiveRoomApi by turning incoming
 * events and API calls into BusUtils posts, ARouter navigation, network requests or reads of
 * shared DataCenter state. registerEvents subscribes to two gift-component events and one
 * personal-component event, and handleEvent routes each by source class and event id to giftEvent
 * or personalEvent, which repost it under a string tag. Both goToLiveRoom overloads refuse to run
 * while DataCenter reports the user is broadcasting. One overload stores the room list in
 * DataCenter before opening the live activity; the other passes a RoomRouteBean as a route
 * argument. Certification state is cached in the AlipayCertifyManager singleton, filled by
 * queryAuthStatus and read by isCertified.
 */
package com.minoto.liveroom;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.dev.IDevApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.GiftDialogParams;
import com.minoto.api.gift.common.event.GiftDialogStatusEvent;
import com.minoto.api.gift.common.event.GiftDownloadEvent;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.compmanager.UquCompEvent;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.activity.certify.AlipayCertifyManager;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.apply.ApplyUtils;
import com.minoto.liveroom.chat.ChatInputDialog;
import com.minoto.liveroom.common.bean.AlipayAuthStatus;
import com.minoto.liveroom.common.bean.RoomItemData;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.QLoveRoomMsgFactory;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.GiftAnimLayerManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.gift.giftanim.GiftAnimLayout;
import com.minoto.liveroom.ui.gift.giftcard.GiftCardLayout;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.utils.ModuleUtils;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.bean.RoomBriefUserInfo;
import com.lanmerio.api_liveroom.bean.RoomRouteBean;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;
import com.lanmerio.api_liveroom.view.IGiftAnimView;
import com.lanmerio.api_liveroom.view.IGiftCardView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 边界依赖：
 * showGiftDialog：给主播送礼直接加好友
 */
public class LiveRoomModule extends BaseLifecycleComp implements ILiveRoomApi {
    private static final String TAG = "LiveRoomModule";

    /**
     * Ignores its arguments and only registers the room message types with QLoveRoomMsgFactory.
     */
    @Override
    public void initContext(Object... objects) {
        QLoveRoomMsgFactory.registerMsg();
    }

    /**
     * Each call pairs a source component class and an event id with this module's API class: ids 1
     * and 2 from the gift component and id 1 from the personal component, which are the ids
     * giftEvent and personalEvent branch on.
     */
    @Override
    protected void registerEvents() {
        registerEvent(IGiftApi.class, 1, ILiveRoomApi.class);
        registerEvent(IGiftApi.class, 2, ILiveRoomApi.class);
        registerEvent(IPersonalApi.class, 1, ILiveRoomApi.class);
    }

    /**
     * Null events are dropped. Otherwise the source class picks the handler, and an event from any
     * other source is only logged.
     */
    @Override
    protected void handleEvent(UquCompEvent event) {
        if (event == null) return;
        QuLogUtils.d(TAG, "handleEvent " + event.getEvent());
        if (event.src() == IGiftApi.class) {
            giftEvent(event);
        } else if (event.src() == IPersonalApi.class) {
            personalEvent(event);
        }
    }

    /**
     * Only event 1 is handled, and it is reposted as a bare tag with no payload.
     */
    private void personalEvent(UquCompEvent event) {
        if (event.getEvent() == 1) {
            BusUtils.post("TAG_AVATAR_UPLOAD_SUCCESS");
        }
    }

    /**
     * Each id is matched together with its concrete event class, so an event with the right id but
     * another type is dropped rather than failing on the cast.
     */
    private void giftEvent(UquCompEvent event) {
        if (event.getEvent() == 1) {
            if (event instanceof GiftDownloadEvent) {
                BusUtils.post("TAG_GIFT_ANIMATION_DOWNLOAD", ((GiftDownloadEvent) event).giftDownLoadInfo);
            }
        } else if (event.getEvent() == 2) {
            if (event instanceof GiftDialogStatusEvent) {
                BusUtils.post("TAG_GIFT_DIALOG_STATUS", ((GiftDialogStatusEvent) event));
            }
        }
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so callers that try to add to
     * it or remove from it get an exception.
     */
    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Arrays.asList(
                IRootApi.class,
                IWalletApi.class,
                IGiftApi.class,
                IPersonalApi.class,
                IDevApi.class,
                IChatApi.class
        );
    }

    /**
     * Opens the live activity with no route extras, because the room list travels through
     * DataCenter; setEnterRoomInfo must therefore run before navigation. Nothing happens if no
     * Application is available, and a toast blocks the jump while the user is live.
     */
    @Override
    public void goToLiveRoom(EnterRoomInfo enterRoomInfo) {
        if (ApplicationUtils.getApplication() == null) return;
        if (DataCenter.getInstance().isLiving()) {
            QLoveToast.showCenterToast("正在开播，无法跳转");
            return;
        }
        DataCenter.getInstance().setEnterRoomInfo(enterRoomInfo);
        ARouter.getInstance()
                .build("/qlove_liveroom/page/liveactivity")
                .navigation();
    }

    /**
     * Unlike the EnterRoomInfo overload, this leaves DataCenter untouched. It passes only the
     * anchor qid, inside a serializable RoomRouteBean with resetData false. The same
     * no-Application and while-live guards run first.
     */
    @Override
    public void goToLiveRoom(long qid) {
        if (ApplicationUtils.getApplication() == null) {
            return;
        }
        if (DataCenter.getInstance().isLiving()) {
            QLoveToast.showCenterToast("正在开播，无法跳转");
            return;
        }
        RoomRouteBean bean = new RoomRouteBean();
        bean.anchorQid = qid;
        bean.resetData = false;
        ARouter.getInstance()
                .build("/qlove_liveroom/page/liveactivity")
                .withSerializable("NAV_ARG_LIVEROOM_ROUTE_KEY", bean)
                .navigation();
    }

    @Override
    public BaseRoomInfo getCurrentRoomInfo() {
        return DataCenter.getInstance().getRoomInfo();
    }

    /**
     * Room state is not touched here; the message is handed to subscribers of the add-message tag.
     */
    @Override
    public void addMessage(MessageBean messageBean) {
        BusUtils.post("TAG_ADD_MESSAGE", messageBean);
    }

    @Override
    public void showUserInfoDialog(Context context, long anchorId) {
        ModuleUtils.showUserInfoDialog(context, anchorId);
    }

    /**
     * Needs a foreground Activity to host the dialog, so the call does nothing when getTaskTop
     * returns null. The @-target is paired with the current anchor qid from DataCenter.
     */
    @Override
    public void atTaChat(final String nickName) {
        Activity activity = ApplicationUtils.getTaskTop();
        if (activity != null) {
            ChatInputDialog.showChatWithAt(nickName, DataCenter.getInstance().getAnchorQid(), activity);
        }
    }

    /**
     * DataCenter converts the user into gift receivers, and the request is marked with from = 1
     * before it goes to the gift component.
     */
    @Override
    public void showGiftDialog(Context context, RoomBriefUserInfo data) {
        GiftDialogParams params = new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(data), true, null);
        params.from = 1;
        ModuleUtils.getGiftApi().showGiftDialog(context, params);
    }

    /**
     * Builds the same GiftDialogParams as showGiftDialog but leaves from unset, so adding a friend
     * means opening the gift dialog for that user.
     */
    @Override
    public void addFriend(Context context, RoomBriefUserInfo data) {
        GiftDialogParams params = new GiftDialogParams(DataCenter.getInstance().convertToGiftReceivers(data), true, null);
        ModuleUtils.getGiftApi().showGiftDialog(context, params);
    }

    /**
     * True only when the cached status is 1. It makes no request, so it reflects the last value
     * written by queryAuthStatus or by the certify screen.
     */
    @Override
    public boolean isCertified() {
        return AlipayCertifyManager.getInstance().authStatusAlipay == 1;
    }

    /**
     * Does nothing when logged out. On success the result is cached in AlipayCertifyManager first,
     * and only then is the personal component asked to refresh its certification status.
     */
    @Override
    public void queryAuthStatus() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        RoomApis.queryAuthStatus()
                .subscribe(new HttpSubscriber<AlipayAuthStatus>() {
                    @Override
                    public void onNext(AlipayAuthStatus data) {
                        AlipayCertifyManager.getInstance().setAlipayAuthStatus(data);
                        ((IPersonalApi) UquCompManager.getModule(IPersonalApi.class, IRootApi.class)).refreshCercifyStatus();
                    }
                });
    }

    @Override
    public int getCurrentUserReportRole() {
        return LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId());
    }

    @Override
    public IGiftCardView createGiftCardView(Context context) {
        return new GiftCardLayout(context);
    }

    @Override
    public IGiftAnimView createGiftAnimView(Context context) {
        return new GiftAnimLayout(context);
    }

    /**
     * Returns the layer supplied by GiftAnimLayerManager instead of building a new view as
     * createGiftAnimView does.
     */
    @Override
    public IGiftAnimView getGiftAnimLayer() {
        return GiftAnimLayerManager.getInstance().showGiftAnim();
    }

    /**
     * The module keeps no pause state; the boolean is posted to the bus as the payload.
     */
    @Override
    public void setLivingNeedPause(boolean pause) {
        BusUtils.post("TAG_LIVING_NEED_STOP_PUSH", pause);
    }

    /**
     * Asks the server for a room to join directly, passing first = true until a stored flag has
     * been set by an earlier accepted response. A response is ignored when a LiveActivity is
     * already on top or the start manager reports room entry is off.
     */
    @Override
    public void tryToEnterRoom() {
        boolean first = !LiveRoomUtils.getStraightEnterRoomFlag();
        RoomApis.straightEnterRoom(first)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomItemData>() {
                    @Override
                    public void onNext(RoomItemData itemData) {
                        Activity activity = ApplicationUtils.getTaskTop();
                        if (activity instanceof LiveActivity || !ApplicationUtils.getStartManager().isEnterRoom()) {
                            return;
                        }
                        // The flag is set before the anchor check, so a response without an anchor
                        // still clears first for later calls.
                        LiveRoomUtils.setStraightEnterRoomFlag(true);
                        if (itemData != null && itemData.getAnchor() != null) {
                            // Wraps the single room at position 0 and reuses goToLiveRoom, so its
                            // while-live guard still applies.
                            EnterRoomInfo enterRoomInfo = new EnterRoomInfo();
                            enterRoomInfo.data = new ArrayList<>();
                            enterRoomInfo.data.add(LiveRoomUtils.convertToRoomInfo(itemData));
                            enterRoomInfo.curPos = 0;
                            goToLiveRoom(enterRoomInfo);
                        }
                    }
                });
    }

    @Override
    public void applyToDating() {
        BusUtils.post("TAG_ROOM_APPLY_TO_DATING");
    }

    @Override
    public boolean isVideoApplyFree() {
        return ApplyUtils.isVideoApplyFree();
    }

    /**
     * Any emitted server result maps to true; failures stay errors in the Flowable rather than
     * becoming false.
     */
    @Override
    public Flowable<Boolean> closeRoom(long roomQid) {
        return RoomApis.closeRoom(roomQid).map(result -> true);
    }

    /**
     * The module has no fields beyond TAG, so there is nothing to set up or release in these
     * hooks.
     */
    @Override
    public void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }
}
