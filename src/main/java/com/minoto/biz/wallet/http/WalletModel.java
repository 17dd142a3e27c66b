/*
 * Static entry points for the wallet's HTTP calls. Each method gets WalletService from ApiManager,
 * calls one endpoint and applies QuScheduler.composeThread() to the returned Flowable. Every
 * method except cancelOrder hands that Flowable back unsubscribed, so the request is sent only
 * when the caller subscribes, and the caller handles the result and errors. cancelOrder subscribes
 * by itself and discards the reply, which lets PayService cancel an order without tracking the
 * outcome.
 */
package com.minoto.biz.wallet.http;

import android.text.TextUtils;

import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.wallet.bean.OrderBean;
import com.minoto.biz.wallet.bean.RechargeListData;
import com.minoto.biz.wallet.bean.WithdrawCheckBean;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class WalletModel {

    private WalletModel() {}

    public static Flowable<AccountBalanceData> requestWalletAccount() {
        // The service is looked up again on every call; nothing is cached here.
        return ApiManager.getInstance().getService(WalletService.class).accountBalance()
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<RechargeListData> requestRechargeList() {
        return ApiManager.getInstance().getService(WalletService.class).rechargeConflist()
                .compose(QuScheduler.composeThread());
    }

    /**
     * The caller builds the whole order request. It is passed unchanged as the POST body, and the
     * returned OrderBean is what PayService.doPay reads the status, sign strings and order id
     * from.
     */
    public static Flowable<OrderBean> createRechargeOrder(RequestBody data) {
        return ApiManager.getInstance().getService(WalletService.class).createOrder(data).compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> exchangeRose(double rose) {
        return ApiManager.getInstance().getService(WalletService.class).exchangeRose(rose).compose(QuScheduler.composeThread());
    }

    // 按账户类型兑换玫瑰
    public static Flowable<Object> exchangeRose(double rose, String accountType) {
        return ApiManager.getInstance().getService(WalletService.class).exchangeRose(rose, accountType).compose(QuScheduler.composeThread());
    }

    /**
     * The three withdraw overloads reach three different endpoints (settle, withdraw,
     * withdraw/byType), so choosing an overload chooses the backend operation, not just which
     * parameters are optional.
     */
    public static Flowable<Object> withdraw(double amount) {
        return ApiManager.getInstance().getService(WalletService.class).withdraw(amount).compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> withdraw(String payChannel, double withdrawAmount) {
        return ApiManager.getInstance().getService(WalletService.class).withdraw(payChannel, withdrawAmount)
                .compose(QuScheduler.composeThread());
    }

    // 按账户类型提现
    public static Flowable<Object> withdraw(String payChannel, double withdrawAmount, String accountType) {
        return ApiManager.getInstance().getService(WalletService.class).withdraw(payChannel, withdrawAmount, accountType)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<WithdrawCheckBean> checkWithdrawInfo() {
        return ApiManager.getInstance().getService(WalletService.class).checkWithdrawInfo()
                .compose(QuScheduler.composeThread());
    }

    public static void cancelOrder(String orderId) {
        // Null or empty ids are dropped before any request is made, because PayService passes
        // along whatever order id it was handed, including from WeChat's reply.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ApiManager.getInstance().getService(WalletService.class).cancelOrder(orderId)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Object>() {
                    // The reply is ignored; errors get whatever handling HttpSubscriber provides
                    // by default.
                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    public static Flowable<TopUpDiscountBean> getTopUpDiscountInfo() {
        return ApiManager.getInstance().getService(WalletService.class).getTopUpDiscountInfo()
                .compose(QuScheduler.composeThread());
    }
}
