/*
 * Reaches other feature modules' APIs through UquCompManager and wraps common wallet, live-room
 * and profile calls with null checks. Each helper looks up the module again on every call. When a
 * module or its data is absent, the helpers fall back: 4 for the report role, 0 for the balance,
 * null for the dialog, and no action for updates and the recharge popup.
 */
package com.minoto.gift.utils;

import android.content.Context;

import com.minoto.api.api_im.IMApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.lanmerio.api_liveroom.ILiveRoomApi;

public class ModuleUtils {

    public static IWalletApi getWalletApi() {
        return (IWalletApi) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
    }

    public static ILiveRoomApi getLiveRoomApi() {
        return (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
    }

    public static IMApi getIMApi() {
        return (IMApi) UquCompManager.getModule(IMApi.class, IRootApi.class);
    }

    public static IPersonalApi getPersonApi() {
        return (IPersonalApi) UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
    }

    public static int getCurrentUserReportRole() {
        ILiveRoomApi liveRoomApi = getLiveRoomApi();
        if (null != liveRoomApi) {
            return liveRoomApi.getCurrentUserReportRole();
        }
        // 4 is returned when no live-room module is available.
        return 4;
    }

    public static void updateWalletAccount(long perData) {
        IWalletApi walletApi = getWalletApi();
        if (walletApi != null) {
            AccountBalanceData walletAccount = walletApi.getWalletAccount();
            if (walletAccount != null) {
                // Overwrites the stored total with the given value and pushes the account back;
                // nothing happens if the module or account is missing.
                walletAccount.setTotalAmount(perData);
                walletApi.updateWalletAccount(walletAccount);
            }
        }
    }

    /**
     * 显示初始资料弹层
     * @param context
     * @param changeHeadImgListener
     * @return
     */
    public static Object showInitInfoDialog(Context context, InitInfoListener changeHeadImgListener) {
        IPersonalApi personApi = getPersonApi();
        if (null != personApi) {
            return personApi.showInitInfoDialog(context, changeHeadImgListener, 2);
        }
        return null;
    }

    /**
     * 获取用户剩余多少玫瑰
     * @return 用户剩余多少玫瑰
     */
    public static long getRemainingValue() {
        IWalletApi walletApi = getWalletApi();
        if (walletApi != null) {
            AccountBalanceData walletAccount = walletApi.getWalletAccount();
            if (walletAccount != null) {
                return walletAccount.getTotalAmount();
            }
        }
        // A missing module or account also returns 0, the same as an empty balance.
        return 0;
    }

    /**
     * 展示充值弹窗
     * @param empty
     */
    public static void showRecharge(boolean empty) {
        IWalletApi walletApi = getWalletApi();
        if (walletApi != null) {
            // With empty true the popup shows the "玫瑰不足" title and subtitle and uses reason 1;
            // otherwise both texts are blank and the reason is 2. It opens on the app's current
            // top activity.
            walletApi.showRechargePopup(new RechargePopupConfig()
                    .setContext(ApplicationUtils.getApp().getTopActivity())
                    .setTitle(empty ? "玫瑰不足" : "")
                    .setSubtitle(empty ? "充值玫瑰可以上麦送礼" : "")
                    .setRechargeReason(empty ? 1 : 2)
                    .setShowBalance(true)
            );
        }
    }
}
