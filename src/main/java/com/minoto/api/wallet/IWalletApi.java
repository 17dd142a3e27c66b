/*
 * Wallet component contract: request, update and log out the wallet account, show recharge popups
 * and tips, handle a payment return code, and query top-up offers. Reactive calls return Flowable
 * or Observable streams, while the amount getters return plain values.
 */
package com.minoto.api.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.bean.TopUpSceneType;
import com.minoto.api.wallet.config.RechargePopupConfig;
import com.minoto.compmanager.IUquCompApi;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface IWalletApi extends IUquCompApi {

    void requestWalletAccount();

    void updateWalletAccount(AccountBalanceData accountBalanceData);

    void logoutWallet();

    void showRechargePopup(RechargePopupConfig config);

    void showFirstRechargePayPopup(Context context);

    AccountBalanceData getWalletAccount();

    /**
     * The tips view is delivered through an Observable rather than returned directly; the ViewStub
     * and click listener are passed in for it.
     */
    Observable<View> showRechargeTipsView(ViewStub mTopUpStub, View.OnClickListener showRecharge);

    /**
     * The amount getters below match AccountBalanceData fields by name and type; getCommonAmount
     * corresponds to userCommonAmount.
     */
    long getTotalAmount();

    double getTotalIncomeAmount();

    long getCommonAmount();

    long getActivityAmount();

    double getLoveIncomeAmount();

    double getGuestIncomeAmount();

    void handleWechatPay(int returnCode);

    void unregisterWechatApp();

    Flowable<AccountBalanceData> requestWalletData();

    Flowable<TopUpDiscountBean> getTopUpInfo();

    void checkTopUpDiscount(Context context, TopUpSceneType type);
}
