/*
 * Keeps the process-wide cached wallet balance in a singleton. Writers replace the whole
 * AccountBalanceData and broadcast a wallet event through the component manager. Readers fetch
 * single amounts, and each getter returns 0 when no data is held.
 */
package com.minoto.biz.wallet.account;

import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.event.WalletEvent;
import com.minoto.compmanager.UquCompManager;

public class WalletAccountManager {
    private AccountBalanceData balanceData;

    private WalletAccountManager() {
        balanceData = new AccountBalanceData();
    }

    public static WalletAccountManager getInstance() {
        // The holder class loads on the first getInstance call, so the instance is created lazily,
        // and JVM class initialization creates it only once.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static WalletAccountManager INSTANCE = new WalletAccountManager();
    }

    public void setBalanceData(AccountBalanceData data) {
        // Null is ignored, so the field never becomes null through this setter; every accepted
        // update, including an identical one, sends a WalletEvent so listeners can refresh.
        if (data == null) return;
        this.balanceData = data;
        UquCompManager.sendEvent(new WalletEvent(1));
    }

    public AccountBalanceData getBalanceData(){
        // Replaces a missing value with an empty object, so callers never receive null.
        if (balanceData == null){
            balanceData = new AccountBalanceData();
        }
        return balanceData;
    }

    public long getTotalAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getTotalAmount();
    }

    public double getTotalIncomeAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getTotalIncomeAmount();
    }

    public long getCommonAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getUserCommonAmount();
    }

    public long getActivityAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getActivityAmount();
    }

    public double getLoveIncomeAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getLoveIncomeAmount();
    }

    public double getGuestIncomeAmount(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getGuestIncomeAmount();
    }
    //金币余额
    public long  getGoldBalance(){
        if (balanceData == null){
            return 0;
        }
        return balanceData.getGoldBalance();
    }
}
