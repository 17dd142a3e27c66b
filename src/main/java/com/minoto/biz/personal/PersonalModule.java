/*
 * Plugs the personal area into the component framework. It declares the component APIs it depends
 * on and subscribes to numbered events from the wallet, chat and live-room components. It relays
 * each event it handles to BusUtils string tags for subscribers in this module. It also implements
 * IPersonalApi, so other components can open the user-info, init-info, complete-info, feedback and
 * avatar popups, reach the upload manager and read home-view state. Custom message types are
 * registered only in initContext, while onCreate and onDestroy do nothing.
 */
package com.minoto.biz.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.chat.ChatEvent;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.personal.AuthorityListener;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.ImageUploadConfig;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.personal.feedback.DatingFeedBackDialog;
import com.minoto.biz.personal.im.QlovePersonalMsgFactory;
import com.minoto.biz.personal.info.CompleteInfoDialog;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.popup.UserInfoDialog;
import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.compmanager.UquCompEvent;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.UPopup;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.event.FeedBackEvent;
import com.lanmerio.api_liveroom.event.FreeCardUsedEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalModule extends BaseLifecycleComp implements IPersonalApi {

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        // Of these six, only the wallet, chat and live-room APIs are used as event sources in
        // registerEvents; the rest are declared with no event subscription here.
        return Arrays.asList(IRootApi.class, IWalletApi.class, IOSSApi.class, IChatApi.class,
                IGiftApi.class, ILiveRoomApi.class);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void initContext(Object... objects) {
        // Nothing else in this class registers these message types, so the framework must call
        // initContext for them to be registered.
        QlovePersonalMsgFactory.registerMsg();
    }


    @Override
    protected void onDestroy() {

    }

    @Override
    protected void registerEvents() {
        // Each call subscribes this module to one numbered event from a source API; the numbers
        // match the codes the handlers test, such as wallet event 1 and chat events 1 and 2.
        registerEvent(IWalletApi.class, 1, IPersonalApi.class);
        registerEvent(IChatApi.class, 1, IPersonalApi.class);
        registerEvent(IChatApi.class, 2, IPersonalApi.class);
        // Live-room events 3 and 6 are dispatched in handleEvent by their class (FeedBackEvent,
        // FreeCardUsedEvent), not by these numbers.
        registerEvent(ILiveRoomApi.class, 3, IPersonalApi.class);
        registerEvent(ILiveRoomApi.class, 6, IPersonalApi.class);
    }

    @Override
    protected void handleEvent(UquCompEvent uquCompEvent) {
        // The base class handles the event before the null check, so the superclass also receives
        // a null event.
        super.handleEvent(uquCompEvent);

        if (uquCompEvent == null) {
            return;
        }

        // Wallet events are chosen by source class, while chat and live-room events are chosen by
        // runtime type; an event that matches no branch is ignored.
        if (IWalletApi.class.equals(uquCompEvent.src())) {
            handleWalletEvent(uquCompEvent);
        } else if (uquCompEvent instanceof ChatEvent) {
            ChatEvent chatEvent = (ChatEvent) uquCompEvent;
            handleChatEvent(chatEvent);
        } else if (uquCompEvent instanceof FeedBackEvent) {
            FeedBackEvent feedBackEvent = (FeedBackEvent) uquCompEvent;
            handleFeedBackEvent(feedBackEvent);
        } else if (uquCompEvent instanceof FreeCardUsedEvent) {
            FreeCardUsedEvent event = (FreeCardUsedEvent) uquCompEvent;
            handleFreeCardUsedEvent(event);
        }
    }

    private void handleFreeCardUsedEvent(FreeCardUsedEvent event) {
        BusUtils.post("FREE_CARD_USED");
    }

    private void handleChatEvent(ChatEvent event) {
        // Event 1 is only logged with its unread count; event 2 forwards the count to subscribers
        // of IM_UNREAD_NOTIFY.
        if (event.getEvent() == 1) {
            QuLogUtils.d("PersonalModule", String.format(Locale.CHINA, "onNewMsg %d", event.getUnReadCount()));
        } else if (event.getEvent() == 2) {
            BusUtils.post("IM_UNREAD_NOTIFY", event.getUnReadCount());
        }
    }

    private void handleFeedBackEvent(FeedBackEvent event) {
        BusUtils.post("TRIGGER_FEED_BACK", event);
    }

    /**
     * Only wallet event 1 posts anything; any other wallet code is dropped.
     */
    public void handleWalletEvent(UquCompEvent eventData) {
        if (eventData.getEvent() == 1) {
            BusUtils.post("WALLET_ACCOUNT_UPDATE");
        }
    }

    @Override
    public boolean hasInitInfoLimited() {
        // Becomes true once the per-user init-info counter reaches 3, as checked in
        // PersonalSpDataHelper.
        return PersonalSpDataHelper.initInfoLimit();
    }

    @Override
    public Object showInitInfoDialog(Context context, InitInfoListener listener, int source) {
        return InitInfoDialog.showInitInfoDialog(context, listener, source);
    }

    @Override
    public void showUserInfoDialog(AuthorityListener authorityListener, Context context, long roomId, long userId, int myRole, int userRole) {
        // Live-room variant: roomId goes into setAnchorId, and both roles and the listener reach
        // the dialog before it is wrapped in a shadowed UPopup.
        UserInfoDialog userInfoDialog = new UserInfoDialog(context)
                .setMyRole(myRole)
                .setOtherRole(userRole)
                .setUserId(userId)
                .setAnchorId(roomId)
                .setAuthorityListener(authorityListener);

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(userInfoDialog)
                .showPopup();
    }

    @Override
    public void showUserInfoDialog(Context context, long userId) {
        // Out-of-room variant: only the user id is set, with setIsInLiveRoom(false), so no roles,
        // anchor id or authority listener reach the dialog.
        UserInfoDialog userInfoDialog = new UserInfoDialog(context)
                .setIsInLiveRoom(false)
                .setUserId(userId);

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(userInfoDialog)
                .showPopup();
    }


    @Override
    public void showAvatarUploadGuidePopup(Context context, int userSex) {
        UploadImageManager.getInstance().showAvatarUploadGuidePopup(context, userSex);
    }

    @Override
    public void showCompleteInfoDialog(Context context, long source) {
        CompleteInfoDialog.showCompleteInfoDialog(context, source);
    }

    @Override
    public void showFeedBackDialog(Context context, long linkId, int feedBackType) {
        DatingFeedBackDialog.showDatingFeedBackDialog(context, linkId, feedBackType);
    }

    @Override
    public void refreshCercifyStatus() {
        BusUtils.post("ACCOUNT_CERTIFY");
    }

    @Override
    public void openGallery(Context context, ImageUploadConfig config) {
        // The context argument is not passed on; only config reaches UploadImageManager, and the
        // same holds in openCamera.
        UploadImageManager.getInstance().openGallery(config);
    }

    @Override
    public void openCamera(Context context, ImageUploadConfig config) {
        UploadImageManager.getInstance().openCamera(config);
    }

    @Override
    public View getHomeView() {
        return ModuleUtils.getHomeView();
    }

    @Override
    public ViewGroup getHostFrameLayout() {
        return ModuleUtils.getHostFrameLayout();
    }

    @Override
    public boolean isHomeViewVisible() {
        return ModuleUtils.isHomeViewVisible(getHomeView());
    }

    @Override
    public void showAvatarSelectorPopup(Context context, IPhotoSelectorCallback callback) {
        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        // An avatar still waiting for review blocks a new upload: the caller gets error code -2
        // with a fixed message, and no popup is shown.
        if (userInfo != null && userInfo.getAvatarAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
            if (callback != null) {
                callback.onFailed(-2, "审核后才可再次上传哦");
            }
        } else {
            // Installs a one-shot wrapper on the shared UploadImageManager singleton. It clears
            // itself after the first success or failure, so a later selection does not reach this
            // caller, and a newer call overwrites it.
            UploadImageManager.getInstance().setPhotoSelectorCallback(new IPhotoSelectorCallback() {

                @Override
                public void onSuccess(String path) {
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                    UploadImageManager.getInstance().setPhotoSelectorCallback(null);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }
                    UploadImageManager.getInstance().setPhotoSelectorCallback(null);
                }
            });
            // Null is passed because the result comes back through the callback installed above.
            UploadImageManager.getInstance().showAvatarSelectorPopup(context, null);
        }

    }

}
