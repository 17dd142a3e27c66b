/*
 * Wraps the list of recharge tiers in one bean; the setter stores the given list as is, so it
 * stays null until set.
 */
package com.minoto.biz.wallet.bean;

import java.util.List;

public class RechargeListData {

    /**
     * 充值档位列表
     */
    private List<RechargeItem> confList;

    public List<RechargeItem> getConfList() {
        return confList;
    }

    public void setConfList(List<RechargeItem> confList) {
        this.confList = confList;
    }
}
