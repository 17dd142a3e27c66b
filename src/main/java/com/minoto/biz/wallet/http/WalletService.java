/*
 * Retrofit interface for the wallet and account endpoints, with each call returning an RxJava
 * Flowable of the parsed reply. Parameters marked @Query go into the URL query string even on POST
 * requests, while createOrder sends its RequestBody as the request body. WalletModel wraps most
 * calls, but the withdraw configuration and bound channel list have no wrapper there. Overloads
 * that share a method name map to different paths, so the parameter list alone decides the
 * endpoint.
 */
package com.minoto.biz.wallet.http;

import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.biz.wallet.bean.OrderBean;
import com.minoto.biz.wallet.bean.RechargeListData;
import com.minoto.biz.wallet.bean.WithdrawCheckBean;
import com.minoto.biz.wallet.bean.WithdrawConfigResponse;
import com.minoto.biz.wallet.bean.WithdrawWayList;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletService {

    /**
     * 获取账户余额信息
     */
    @GET("v1/account/balance")
    Flowable<AccountBalanceData> accountBalance();

    @GET("v1/wallet/profile/recharge/conflist")
    Flowable<RechargeListData> rechargeConflist();

    /**
     * 创建订单，参数以请求体形式发送
     */
    @POST("v1/wallet/payment/order")
    Flowable<OrderBean> createOrder(@Body RequestBody data);

    /**
     * 兑换玫瑰
     */
    @POST("v1/account/exchange")
    Flowable<Object> exchangeRose(@Query("amount") double rose);

    // 按账户类型兑换玫瑰
    @POST("v1/account/rose/exchange")
    Flowable<Object> exchangeRose(@Query("amount") double rose, @Query("accountType") String accountType);

    /**
     * Despite the method name, this single-argument withdraw posts to the settle endpoint and
     * sends the value as the query parameter amount.
     */
    @POST("v1/account/settle")
    Flowable<Object> withdraw(@Query("amount") double amount);

    /**
     * The amount is sent under the name withdrawAmount, not amount. The accountType variant below
     * adds accountType and posts to withdraw/byType instead.
     */
    @POST("v1/account/withdraw")
    Flowable<Object> withdraw(@Query("payChannelType") String payChannelType, @Query("withdrawAmount") double amount);

    // 按账户类型提现
    @POST("v1/account/withdraw/byType")
    Flowable<Object> withdraw(@Query("payChannelType") String payChannelType, @Query("withdrawAmount") double amount, @Query("accountType") String accountType);

    /**
     * 提现前校验
     */
    @POST("v1/account/finance/check")
    Flowable<WithdrawCheckBean> checkWithdrawInfo();

    /**
     * 取消订单
     */
    @POST("v1/wallet/payment/cancel")
    Flowable<Object> cancelOrder(@Query("orderId") String orderId);

    /**
     * 定向充值
     */
    @GET("v1/account/topUp/config")
    Flowable<TopUpDiscountBean> getTopUpDiscountInfo();


    /*********************************************现金提现渠道    begin***********************************************/
    /**
     * 提现配置
     */
    @GET("v1/account/withdraw/config")
    Flowable<WithdrawConfigResponse> getWithdrawConfig();

    /**
     * 已绑定的提现渠道列表
     */
    @GET("v1/account/channel/bind/list")
    Flowable<WithdrawWayList> getWithdrawWayList();

    /*********************************************现金提现渠道    end***********************************************/

}
