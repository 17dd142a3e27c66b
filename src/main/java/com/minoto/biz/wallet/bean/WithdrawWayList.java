/*
 * Carries the list of withdrawal channels, each a WithdrawWay; the list is null until filled.
 */
package com.minoto.biz.wallet.bean;

import java.util.List;

public class WithdrawWayList {

    public List<WithdrawWay> payChannelList;
}
