/*
 * Implements the wallet component API by delegating cached balance state to the
 * WalletAccountManager singleton, server reads to WalletModel, and payment calls to the PayService
 * singleton, which initContext hands a Context. Balance getters only read the cache, while
 * requestWalletAccount refreshes it through a lazily created WalletViewModel. The remaining
 * methods drive top-up UI: a single recharge popup tracked by a weak reference, a first-recharge
 * popup queued through the global popup manager, and a first-recharge tips view inflated from a
 * ViewStub and delivered through an Observable.
 */
package com.minoto.biz.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.pay.PayService;
import com.minoto.biz.wallet.popup.FirstRechargePayPopup;
import com.minoto.biz.wallet.popup.RechargePopup;
import com.minoto.biz.wallet.ui.rechargediscount.TopUpDiscountHandler;
import com.minoto.biz.wallet.widget.QuFirstRechargeTipsView;
import com.minoto.compmanager.BaseLifecycleComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;
import com.minoto.lib.base.logger.QuLogUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class WalletModule extends BaseLifecycleComp implements IWalletApi {
    private WalletViewModel mWalletViewModel;
    /**
     * Points at the last recharge popup shown, so the next call can close it; being a weak
     * reference, it does not stop that popup from being garbage collected.
     */
    private WeakReference<RechargePopup> mRechargeReference;

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        // IRootApi is the only component this one declares as a dependency.
        return Arrays.asList(IRootApi.class);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void initContext(Object... objects) {
        // Expects the first argument to be a Context: an empty array throws
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
        Context context = (Context) objects[0];
        PayService.getInstance().init(context);
    }

    @Override
    public void requestWalletAccount() {
        // Does nothing for a logged-out user; otherwise the result arrives asynchronously and is
        // written to both WalletAccountManager and the view model's LiveData.
        getWalletViewModel().requestWalletAccount();
    }

    @Override
    public void logoutWallet() {
        // Resets to an empty object rather than null, because setBalanceData ignores null; the
        // reset also sends the wallet change event.
        updateWalletAccount(new AccountBalanceData());
    }

    @Override
    public AccountBalanceData getWalletAccount() {
        return WalletAccountManager.getInstance().getBalanceData();
    }

    @Override
    public Flowable<AccountBalanceData> requestWalletData() {
        // Unlike requestWalletAccount, this returns the raw request and does not store the result
        // in WalletAccountManager.
        return WalletModel.requestWalletAccount();
    }

    @Override
    public void updateWalletAccount(AccountBalanceData info) {
        WalletAccountManager.getInstance().setBalanceData(info);
    }

    @Override
    public long getTotalAmount() {
        return WalletAccountManager.getInstance().getTotalAmount();
    }

    @Override
    public double getTotalIncomeAmount() {
        return WalletAccountManager.getInstance().getTotalIncomeAmount();
    }

    @Override
    public long getCommonAmount() {
        return WalletAccountManager.getInstance().getCommonAmount();
    }

    @Override
    public long getActivityAmount() {
        return WalletAccountManager.getInstance().getActivityAmount();
    }

    @Override
    public double getLoveIncomeAmount() {
        return WalletAccountManager.getInstance().getLoveIncomeAmount();
    }

    @Override
    public double getGuestIncomeAmount() {
        return WalletAccountManager.getInstance().getGuestIncomeAmount();
    }

    /**
     * Created on first use and reused by later calls.
     */
    public WalletViewModel getWalletViewModel() {
        if (mWalletViewModel == null) {
            mWalletViewModel = new WalletViewModel();
        }
        return mWalletViewModel;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void showRechargePopup(RechargePopupConfig rechargePopupConfig) {
        // Both a config and its context are required; if either is missing, a warning is logged
        // and nothing is shown.
        if (rechargePopupConfig == null) {
            QuLogUtils.w("RechargePopup need a config param");
            return;
        }
        if (rechargePopupConfig.getContext() == null) {
            QuLogUtils.w("RechargePopupConfig's param [context] must not be empty");
            return;
        }
        // Keeps one recharge popup on screen: a previous popup that is still alive and not
        // dismissed is closed before the new one is built.
        if (mRechargeReference != null) {
            RechargePopup rechargePopup = mRechargeReference.get();
            if (rechargePopup != null && !rechargePopup.isDismiss()) {
                rechargePopup.dismiss();
            }
        }

        RechargePopup rechargePopup = new RechargePopup(rechargePopupConfig);
        new UPopup.Builder(rechargePopupConfig.getContext())
                .hasShadowBg(true)
                .asCustom(rechargePopup).showPopup();
        // Stored after showing, so the next call can find and close this popup.
        mRechargeReference = new WeakReference<>(rechargePopup);
    }

    @Override
    public void unregisterWechatApp() {
        PayService.getInstance().unregisterWechatApp();
    }

    @Override
    public void handleWechatPay(int errCode) {
        // The result code is paired with the WeChat order id that PayService currently holds.
        PayService.getInstance().handleWechatPay(errCode, PayService.getInstance().getWechatOrderId());
    }

    @Override
    public void checkTopUpDiscount(Context context, TopUpSceneType sceneType) {
        // A null context or scene type is ignored; each call uses a new handler.
        if (context == null || sceneType == null) return;
        final TopUpDiscountHandler handler = new TopUpDiscountHandler();
        handler.checkTopUpDiscount(context, sceneType);
    }

    @Override
    public Flowable<TopUpDiscountBean> getTopUpInfo() {
        return WalletModel.getTopUpDiscountInfo();
    }

    @Override
    public void showFirstRechargePayPopup(Context context) {
        if (context == null) {
            return;
        }

        // Returns early when the global manager already holds a popup with the same type id as the
        // one queued below.
        if (GlobalPopupManager.getInstance().checkPopupExitsByType(5678900)) {
            return;
        }

        // The popup decision waits for the discount info from the server; the returned
        // subscription is not stored.
        getTopUpInfo().subscribe(new HttpSubscriber<TopUpDiscountBean>() {
            @Override
            public void onNext(TopUpDiscountBean data) {
                if (data != null) {
                    // A user who has already topped up gets a toast saying first recharge is done,
                    // instead of a popup.
                    if (data.isTopUpBefore()) {
                        ToastUtils.showLong("您已经完成首充了");
                        return;
                    }
                    if (data.getFirstTopUpConfig() != null) {
                        // The dialog is only created and queued here; its showPopup builds the
                        // drag-enabled FirstRechargePayPopup when the manager calls it.
                        IPopupDlg dlg = new IPopupDlg(5678900) {
                            @Override
                            protected BasePopupView showPopup() {
                                FirstRechargePayPopup popup = new FirstRechargePayPopup(context);
                                popup.bindData(data.getFirstTopUpConfig());
                                BasePopupView basePopupView = new UPopup.Builder(context)
                                        .hasShadowBg(true)
                                        .enableDrag(true)
                                        .asCustom(popup)
                                        .showPopup();
                                return basePopupView;
                            }
                        };
                        GlobalPopupManager.getInstance().addPopupDlg(dlg);
                    }
                }
            }
        });
    }

    @Override
    public Observable<View> showRechargeTipsView(final ViewStub stub, final View.OnClickListener listener) {
        // Returns null instead of an Observable when the stub is missing, so callers must check
        // before subscribing.
        if (stub == null) return null;
        // Nothing is fetched until subscription; each subscriber starts its own top-up info
        // request.
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> emitter) {
                getTopUpInfo().subscribe(data -> {
                    // Invalid data, or a cost limit of zero or less, ends the stream with an error
                    // and inflates nothing; for example, a limit of 0 never shows the tips view.
                    if (data == null || !data.canShowFirstDiscount()) {
                        emitter.onError(new IllegalArgumentException("the data is invalidate"));
                        return;
                    }
                    double topUpCostLimit = data.getFirstTopUpConfig().getTopUpCostLimit();
                    if (topUpCostLimit <= 0) {
                        emitter.onError(new IllegalArgumentException("the topUpCostLimit is invalidate"));
                        return;
                    }
                    // The layout must be set before inflate, and a ViewStub inflates only once, so
                    // each stub should back a single successful subscription.
                    stub.setLayoutResource(R.layout.qlove_wallet_layout_first_tips_view);
                    QuFirstRechargeTipsView tipsView = (QuFirstRechargeTipsView) stub.inflate();
                    tipsView.bindData(topUpCostLimit);
                    if (listener != null) {
                        tipsView.setOnClickListener(listener);
                    }
                    // onComplete is never called, so a subscriber receives either one view or one
                    // error.
                    emitter.onNext(tipsView);
                }, emitter::onError);
            }
        });

    }
}
