/*
 * Singleton that starts payment for an order that already exists and turns the Alipay or WeChat
 * result into callbacks on one OnPayListener. doPay picks the path. Status 1 reports success at
 * once. Alipay runs PayTask on an io thread and handles its result code on the main thread. WeChat
 * sends a PayReq whose answer comes back later through handleWechatPay. Failure and cancellation
 * both end in WalletModel.cancelOrder for the order id. init must supply a Context before any
 * WeChat payment, and callbacks made while no listener is set are dropped.
 */
package com.minoto.biz.wallet.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.biz.wallet.bean.OrderBean;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.third.QWeChat;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class PayService implements IDebugWatcher {

    public static final String RECHARGE_TYPE_00 = "00";
    public static final String RECHARGE_TYPE_01 = "01";
    public static final String PAY_METHOD_UQU = "UQU";
    public static final String PAY_METHOD_QTT = "QTT";

    public static final String PAYMENT_CURRENCY_156 = "156";
    public static final String PAYMENT_CURRENCY_000 = "000";

    public final static int MIN_DEDUCTION_GOLD_BALANCE = 100;

    public static final String PLATFORM_ANDROID = "ANDROID";
    public static final int PLATFORM = 1;//平台

    private static final int SDK_PAY_FLAG = 1;

    //充值判定
    public static int RECHARGE_FROM_ROOM = 1;
    public static int RECHARGE_FROM_ACCONUT = 2;
    //错误返回码
    public static final String ERROR_PAY_PARAM = "支付参数错误";
    public static final String ERROR_PAY = "支付失败";
    public static final String ERROR_CANCEL = "取消支付";
    public static final String ERROR_NO_OR_LOW_WX = "请先安装微信";
    //微信错误码
    private static final int WECHAT_ERROR_CODE_SUCCESS = 0;
    /**
     * In handleWechatPay, 0 is success, -2 is a user cancel, and every other code is treated as
     * failure.
     */
    private static final int WECHAT_ERROR_CODE_CANCEL = -2;
    //支付宝错误码
    private static final String ALI_PAY_CODE_SUCCESS = "9000";
    /**
     * For 8000, handleAliPay only shows a "confirming" toast. It neither reports success nor
     * cancels the order, and only payFinished follows.
     */
    private static final String ALI_PAY_CODE_PROCESSING = "8000";
    private static final String ALI_PAY_CODE_CANCEL = "6001";
    private static final String ALI_PAY_CODE_UNKNOWN = "6004";

    /**
     * Set by init and passed to QWeChat.createWXApi in doWeChatPay, so init must run first.
     */
    private Context mContext;
    private OnPayListener mListener;//支付监听回调

    /**
     * Held weakly so that a pending Alipay call does not keep the Activity alive. It is read on
     * the io thread when the subscription starts.
     */
    private WeakReference<Activity> activityWeakReference = null;//当前Activity
    // The order of the last WeChat request, which WeChat's answer (handleWechatPay) refers to.
    private String mWechatOrderId;

    /**
     * The three ratios agree: 5 yuan = 5 × 10000 = 50000 gold, and 5 yuan = 5 × 10 = 50 roses = 50
     * × 1000 = 50000 gold.
     */
    public static final int RATIO_ROSE_TO_GOLD = 1000;//1玫瑰  = 1000互动金币
    public static final int RATIO_RMB_TO_GOLD = 10000;//1元 = 10000互动金币
    public static final int RATIO_RMB_TO_ROSE = 10; //0.1元  = 1玫瑰

    /**
     * INSTANCE is created when getInstance first touches SingletonHolder, not when PayService is
     * loaded.
     */
    private static class SingletonHolder {
        private static PayService INSTANCE = new PayService();
    }

    private PayService() {
    }

    public static PayService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Undoes the registerApp call that each WeChat payment makes.
     */
    public void unregisterWechatApp() {
        QWeChat.getInstance().unregisterApp();
    }

    /**
     * Status 1 means the order was already paid with gold, so success is reported with the
     * caller's payMethod and no SDK is started. For any other status, only ALIPAY/ALIGOLDPAY or
     * WECHATPAY/WECHATGOLDPAY start a payment. Any other payMethod, such as GOLDPAY with status 0,
     * does nothing and fires no callback.
     */
    public void doPay(Activity activity, String payMethod, OrderBean result) {
        switch (result.getStatus()) {
            case 1:
                //表示金币支付直接成功
                doQttPaySuccess(payMethod);
                break;
            default:
                //主动拉起支付
                if (TextUtils.equals(payMethod, PayMethod.ALI_PAY) || TextUtils.equals(payMethod, PayMethod.ALI_GOLD_PAY)) {
                    doAliPay(result.getAliPayClientRequestSign(), activity, result.getOrderId());
                } else if (TextUtils.equals(payMethod, PayMethod.WECHAT_PAY) || TextUtils.equals(payMethod, PayMethod.WECHAT_GOLD_PAY)) {
                    doWeChatPay(result.getWechatPayClientRequestSign(), result.getOrderId());
                }
                break;
        }
    }

    private boolean check() {
        return QWeChat.getInstance().supportPay();
    }

    private void doWeChatPay(String signJson, String extData) {
        // The API object is created and registered before the checks below, so it stays registered
        // even when the sign is empty.
        QWeChat.getInstance().createWXApi(mContext);
        QWeChat.getInstance().registerApp();
        // An empty sign fails the order without contacting WeChat: onPayFail, then onPayCancel,
        // then the order is cancelled.
        if (TextUtils.isEmpty(signJson)) {
            payFail(extData);
            return;
        }
        // Here only a toast is shown. No listener callback fires and the order is not cancelled.
        if (!check()) {
            ToastUtils.showShort(ERROR_NO_OR_LOW_WX);
            return;
        }
        try {
            // Each field is read with getString, so one missing key throws and lands in the catch,
            // which fails and cancels the order.
            JSONObject jObj = new JSONObject(signJson);
            PayReq request = new PayReq();
            request.appId = jObj.getString("appid");
            request.partnerId = jObj.getString("partnerid");
            request.prepayId = jObj.getString("prepayid");
            request.nonceStr = jObj.getString("noncestr");
            request.timeStamp = jObj.getString("timestamp");
            request.packageValue = jObj.getString("package");
            request.sign = jObj.getString("sign");
            request.extData = extData; // optional
            // Stored only after every field has parsed, just before the request is sent.
            mWechatOrderId = extData;
            QWeChat.getInstance().sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                ToastUtils.showShort(ERROR_PAY_PARAM);
            }
            payFail(extData);
        } finally {
            // Runs after both a sent request and a parse failure, but not after the early returns
            // above. payFinished is posted 500 ms later through a Handler on the calling thread's
            // Looper, so that thread needs one.
            if (mListener != null) {
                new Handler().postDelayed(() -> payFinished(), 500);
            }
        }
    }

    public String getWechatOrderId() {
        return mWechatOrderId;
    }

    /**
     * extData is the order id that was put in the PayReq. It is the id cancelled on -2 or on any
     * other non-zero code.
     */
    public void handleWechatPay(int errCode, String extData) {
        switch (errCode) {
            case WECHAT_ERROR_CODE_SUCCESS:
                // When ButtonUtils.isFastClick(-1, 500) returns true, the success is dropped and
                // no callback fires.
                if (ButtonUtils.isFastClick(-1, 500)) {
                    return;
                }
                // Reported as WECHATPAY even when the payment began as WECHATGOLDPAY.
                paySuccess(PayMethod.WECHAT_PAY);
                break;
            case WECHAT_ERROR_CODE_CANCEL:
                payCancel(extData);
                break;
            default:
                payFail(extData);
                break;
        }
    }

    private void doAliPay(String signStr, Activity activity, String orderId) {
        // Replaces any earlier reference, so the subscription below always uses the latest
        // Activity.
        activityWeakReference = new WeakReference<>(activity);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Activity activity = activityWeakReference.get();
                if (activity == null) {
                    e.onError(null);
                    return;
                }

                PayTask alipay = new PayTask(activity);
                // payV2 is a blocking call, which is why this runs on Schedulers.io(). Only the
                // resultStatus entry is used, and a missing value becomes an empty string.
                Map<String, String> result = alipay.payV2(signStr, true);
                String resultInfo = result.get("resultStatus");
                e.onNext((resultInfo == null) ? "" : resultInfo);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                handleAliPay(result, orderId);
            }

            @Override
            public void onError(Throwable t) {
                // An error, including the case of a missing Activity, is handled as an empty
                // result code, which falls to the default branch and fails the order.
                handleAliPay("", orderId);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Example: "9000" reports success as ALIPAY, and "6001" calls onPayCancel and cancels the
     * order. "6004" or "" calls onPayFail and onPayCancel and cancels the order. payFinished runs
     * after every branch, "8000" included.
     */
    private void handleAliPay(String resultInfo, String orderId) {
        switch (resultInfo) {
            case ALI_PAY_CODE_SUCCESS:
                paySuccess(PayMethod.ALI_PAY);
                break;
            case ALI_PAY_CODE_PROCESSING:
                ToastUtils.showShort("支付结果确认中");
                break;
            case ALI_PAY_CODE_CANCEL:
                payCancel(orderId);
                break;
            default:
                payFail(orderId);
                break;
        }
        payFinished();
    }

    /**
     * Only one listener is kept, and a new one replaces the previous. Passing null also removes
     * this service from DebugWatchdog. A non-null listener adds it, so debug can log the current
     * listener.
     */
    public void setOnPayListener(OnPayListener listener) {
        mListener = listener;
        if (listener == null) {
            DebugWatchdog.getInstance().removeWatcher(this);
        } else {
            DebugWatchdog.getInstance().addWatcher(this);
        }
    }

    @Override
    public void debug(String tag) {
        QuLogUtils.d(tag, "PayService mListener = " + mListener);
    }

    private void doQttPaySuccess(String payMethod) {
        paySuccess(payMethod);
    }

    /**
     * The listener sees onPayFail followed by onPayCancel, and the order is cancelled once,
     * through payCancel.
     */
    private void payFail(String orderId) {
        if (mListener != null) {
            mListener.onPayFail();
        }
        payCancel(orderId);
    }

    /**
     * The order is cancelled on the server even when no listener is set. WalletModel.cancelOrder
     * skips empty ids.
     */
    private void payCancel(String orderId) {
        if (mListener != null) {
            mListener.onPayCancel();
        }
        WalletModel.cancelOrder(orderId);
    }

    private void paySuccess(String payMethod) {
        if (mListener != null) {
            mListener.onPaySuccess(payMethod);
        }
    }

    private void payFinished() {
        if (mListener != null) {
            mListener.onPayFinished();
        }
    }
}
