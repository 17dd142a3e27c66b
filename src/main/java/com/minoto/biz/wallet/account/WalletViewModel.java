/*
 * Fetches the wallet balance from the server and publishes it in two places: the
 * WalletAccountManager cache and a LiveData for observers. The LiveData is created on first
 * access.
 */
package com.minoto.biz.wallet.account;

import android.arch.lifecycle.MutableLiveData;

import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.lib.base.lifecycle.QuViewModel;

public class WalletViewModel extends QuViewModel {
    private MutableLiveData<AccountBalanceData> balanceLiveData;

    public MutableLiveData<AccountBalanceData> getBalanceLiveData() {
        if (balanceLiveData == null) {
            balanceLiveData = new MutableLiveData<>();
        }
        return balanceLiveData;
    }

    //请求账户
    public void requestWalletAccount() {
        // Skips the request for logged-out users, leaving the cache and LiveData unchanged.
        if(!QuAccountManager.getInstance().isLogin()){
            return;
        }
        WalletModel.requestWalletAccount().subscribe(new HttpSubscriber<AccountBalanceData>() {
            @Override
            public void onNext(AccountBalanceData accountBalanceData) {
                WalletAccountManager.getInstance().setBalanceData(accountBalanceData);
                // The cache is updated before posting, so observers that read WalletAccountManager
                // see the new value; postValue accepts calls from any thread.
                getBalanceLiveData().postValue(accountBalanceData);
            }
        });
    }
}
