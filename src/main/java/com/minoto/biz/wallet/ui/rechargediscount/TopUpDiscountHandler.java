/*
 * Decides whether to queue a first-top-up or a daily top-up discount popup. checkTopUpDiscount
 * fetches the discount info and branches on whether the user has topped up before. Each branch
 * validates its config, skips if a popup of the same type is already held by GlobalPopupManager,
 * and applies timing rules against timestamps kept in shared preferences. It then queues an
 * IPopupDlg whose view is built only when the manager shows it. The thresholds are read once in
 * the constructor, and mSceneType holds the scene of the latest check for the rules and the popup
 * binding. The timestamps are written only by the static save methods, which nothing in this class
 * calls.
 */
package com.minoto.biz.wallet.ui.rechargediscount;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.popup.DailyRechargeDiscountPopup;
import com.minoto.biz.wallet.popup.FirstRechargeDiscountPopup;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

import java.util.List;

public class TopUpDiscountHandler {

    public static final String TOP_UP_DISCOUNT_SHOW_COUNTDOWN = "topUpDiscountShowDurationMinute";
    public static final String TOP_UP_DISCOUNT_MIN_BALANCE = "topUpDiscountMinBalance";
    public static final String TOP_UP_DAILY_DISCOUNT_SHOW_DURATION_DAY = "topUpDailyDiscountDurationDay";

    /**
     * Type ids that GlobalPopupManager uses to tell whether a popup of that kind is already
     * present.
     */
    public static final int POPUP_TYPE_FIRST = 952100;
    public static final int POPUP_TYPE_DAILY = 9521001;

    /**
     * Overwritten by every check, so a popup built after a later check binds that later scene.
     */
    private TopUpSceneType mSceneType;
    /**
     * Minimum gap in milliseconds between showings of either popup.
     */
    private long mShowCountdown;
    /**
     * The configured value times ten; with the default 5 this is 50, compared against
     * WalletAccountManager's total amount.
     */
    private long mDailyMinBalance;
    private int mDailyDiscountShowDurationDay;

    public TopUpDiscountHandler() {
        // Minutes become milliseconds in int arithmetic before being widened; the default 5 gives
        // 300,000 ms.
        mShowCountdown = ApplicationUtils.getStartManager().getIntValue(
                TOP_UP_DISCOUNT_SHOW_COUNTDOWN, 5) * 60 * 1000;
        mDailyMinBalance = ApplicationUtils.getStartManager().getLongValue(
                TOP_UP_DISCOUNT_MIN_BALANCE, 5) * 10;
        mDailyDiscountShowDurationDay = ApplicationUtils.getStartManager().getIntValue(
                TOP_UP_DAILY_DISCOUNT_SHOW_DURATION_DAY, 3);
    }

    //根据接口数据展示
    public void checkTopUpDiscount(Context context, TopUpSceneType sceneType) {

        if (context == null || sceneType == null) {
            return;
        }
        mSceneType = sceneType;

        // Only onNext is overridden, so failures are left to HttpSubscriber's own handling, and a
        // null body shows nothing.
        WalletModel.getTopUpDiscountInfo().subscribe(new HttpSubscriber<TopUpDiscountBean>() {
            @Override
            public void onNext(TopUpDiscountBean data) {
                if (data != null) {
                    //先判断有没有充值过
                    if (!data.isTopUpBefore()) {
                        //没充值过的，只显示首充
                        tryShowFirstDiscountCard(context, data.getFirstTopUpConfig());
                    } else {
                        tryShowDailyDiscountCard(context, data.getDailyTopUpConfig());
                    }
                }
            }
        });
    }


    private boolean canFirstTopUpShow() {
        //Feed流页面不展示优惠卡
        if (mSceneType == TopUpSceneType.FEED) {
            return false;
        }
        // Strictly greater, so the popup shows only once more than the countdown has passed since
        // the last recorded showing.
        return getFromLastTimeShowDuration("sp_key_wallet_top_up_first_discount_show_timestamp") > mShowCountdown;
    }

    /**
     * All three conditions must hold, so the effective gap is the larger of the two limits; with
     * the defaults, 3 days (259,200,000 ms) outweighs 5 minutes, and the balance must also be
     * below 50.
     */
    private boolean canDailyShow() {
        //确保距离上次显示超过倒计时时长
        long duration = getFromLastTimeShowDuration("sp_key_wallet_top_up_daily_discount_show_timestamp");
        //余额小于最低余额 并且 距离上次显示时间超过配置天数
        return WalletAccountManager.getInstance().getTotalAmount() < mDailyMinBalance &&
                duration > mDailyDiscountShowDurationDay * 24L * 60 * 60 * 1000 && duration > mShowCountdown;
    }

    //距离上次显示过了多少时间了
    private long getFromLastTimeShowDuration(String key) {

        long lastShowTimestamp = QuSpUtils.getSharedlongData(key);
        // The absolute value means a stored time ahead of the clock still counts as elapsed
        // distance.
        return Math.abs(System.currentTimeMillis() - lastShowTimestamp);
    }

    /**
     * Static, so code outside this handler can record a showing without an instance.
     */
    public static final void saveFirstTimeStamp() {
        QuSpUtils.setSharedlongData("sp_key_wallet_top_up_first_discount_show_timestamp", System.currentTimeMillis());
    }

    public static final void saveDailyTimeStamp() {
        QuSpUtils.setSharedlongData("sp_key_wallet_top_up_daily_discount_show_timestamp", System.currentTimeMillis());
    }

    //日常优惠
    private void tryShowDailyDiscountCard(Context context, List<TopUpDiscountBean.DailyTopUpConfig> dailyTopUpConfig) {
        if (context == null || dailyTopUpConfig == null || dailyTopUpConfig.isEmpty()) {
            return;
        }
        //日常优惠弹窗存在,直接返回
        if (GlobalPopupManager.getInstance().checkPopupExitsByType(POPUP_TYPE_DAILY)) {
            return;
        }
        //满足规则就显示
        if (canDailyShow()) {
            // The anonymous dialog defers building the view until GlobalPopupManager decides to
            // show it; returning null means nothing was shown.
            showPopup(new IPopupDlg(POPUP_TYPE_DAILY) {
                @Override
                protected BasePopupView showPopup() {
                    // Caps the popup width at 340dp, converted to pixels.
                    int width = ScreenUtil.dp2px(340);
                    BasePopupView dailyPopup;

                    ViewGroup viewGroup = null;
                    DailyRechargeDiscountPopup popup;

                    // Outside the QLove app, the popup attaches to the personal module's host
                    // frame layout and is created with the application context; if that module is
                    // absent, viewGroup stays null and is passed on as is.
                    if (!QuLoveConfig.get().isQLoveApp()) {
                        IPersonalApi personalApi = (IPersonalApi) UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
                        if (personalApi != null) {
                            viewGroup = personalApi.getHostFrameLayout();
                            if (viewGroup == null) {
                                ToastUtils.showLong("页面出错了～");
                                return null;
                            }
                        }
                        popup = new DailyRechargeDiscountPopup(ApplicationUtils.getApplication());
                    } else {
                        popup = new DailyRechargeDiscountPopup(context);
                    }

                    popup.bindData(mSceneType, dailyTopUpConfig);

                    // Unlike the first-top-up popup, the builder here always uses the caller's
                    // context, even outside the QLove app.
                    UPopup.Builder builder = new UPopup.Builder(context)
                            .hasShadowBg(true)
                            .maxWidth(width)
                            .setDecorView(viewGroup);
                    dailyPopup = builder.asCustom(popup).showPopup();
                    return dailyPopup;
                }
            });
        }
    }


    private void tryShowFirstDiscountCard(Context context, TopUpDiscountBean.FirstTopUpConfig firstTopUpConfig) {
        // Requires a positive top-up cost limit; a zero or negative limit shows nothing.
        if (context == null || firstTopUpConfig == null || firstTopUpConfig.getTopUpCostLimit() <= 0) {
            return;
        }

        // A missing or empty gift list also suppresses the popup.
        if (firstTopUpConfig.getGiftGiving() == null || firstTopUpConfig.getGiftGiving().isEmpty()) {
            return;
        }

        //首充优惠弹窗存在,直接返回
        if (GlobalPopupManager.getInstance().checkPopupExitsByType(POPUP_TYPE_FIRST)) {
            return;
        }
        //满足规则就显示
        if (canFirstTopUpShow()) {
            showPopup(new IPopupDlg(POPUP_TYPE_FIRST) {
                @Override
                protected BasePopupView showPopup() {
                    BasePopupView firstPopup;

                    ViewGroup viewGroup = null;
                    FirstRechargeDiscountPopup popup;

                    if (!QuLoveConfig.get().isQLoveApp()) {
                        IPersonalApi personalApi = (IPersonalApi) UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
                        if (personalApi != null) {
                            viewGroup = personalApi.getHostFrameLayout();
                            if (viewGroup == null) {
                                ToastUtils.showLong("页面出错了～");
                                return null;
                            }
                        }
                        popup = new FirstRechargeDiscountPopup(ApplicationUtils.getApplication());
                    } else {
                        popup = new FirstRechargeDiscountPopup(context);
                    }

                    popup.bindData(mSceneType, firstTopUpConfig);

                    // Outside the QLove app, the builder gets the application context instead of
                    // the caller's, matching the popup view.
                    UPopup.Builder builder = new UPopup.Builder(QuLoveConfig.get().isQLoveApp() ? context : ApplicationUtils.getApplication()).
                            hasShadowBg(true).setDecorView(viewGroup);
                    firstPopup = builder.asCustom(popup).showPopup();
                    return firstPopup;
                }
            });
        }
    }

    private void showPopup(IPopupDlg dlg) {
        if (dlg != null) {
            // Queues the dialog rather than showing it, so when and whether it appears is up to
            // GlobalPopupManager.
            GlobalPopupManager.getInstance().addPopupDlg(dlg);
        }
    }
}
