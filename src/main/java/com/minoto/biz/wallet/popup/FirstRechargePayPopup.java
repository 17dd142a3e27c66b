/*
 * A bottom popup that lets the user pay the first-top-up amount by Alipay or WeChat and shows the
 * gifts it brings. bindData has to run before configViews, which uses the config's threshold for
 * the price labels, tip texts and gift list. A payment row click creates a recharge order through
 * WalletModel. When an order comes back, the popup registers itself as PayService's listener and
 * starts payment. The pay callbacks show toasts, dismiss where needed and refresh the wallet
 * account. Every show and click report carries a page name that is worked out once from the top
 * activity and cached.
 */
package com.minoto.biz.wallet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.api.wallet.config.OnPayListener;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.adapter.FirstRechargeAdapter;
import com.minoto.biz.wallet.bean.OrderBean;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutPopFirstRechargePayBinding;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.pay.PayService;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.util.Collections;

/**
 * 用户首次（当前）充值面板
 */
public class FirstRechargePayPopup extends BottomPopupView implements View.OnClickListener, OnPayListener {

    private QloveWalletLayoutPopFirstRechargePayBinding mBinding;
    private TopUpDiscountBean.FirstTopUpConfig mFirstTopUpConfig;

    private FirstRechargeAdapter mAdapter;
    /**
     * Cache for getReportPage; empty until the first report asks for it.
     */
    private String mReportPage;

    public static final String URL_ICON = "https://cdn.example/icon/base_ic_first_recharge_discount.png";

    public static final int POPUP_TYPE = 5678900;

    public FirstRechargePayPopup(Context context) {
        super(context);
    }

    /**
     * Only stores the config; nothing reads it until configViews.
     */
    public void bindData(TopUpDiscountBean.FirstTopUpConfig firstTopUpConfig) {

        mFirstTopUpConfig = firstTopUpConfig;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_first_recharge_pay;
    }

    @Override
    public void configViews() {
        super.configViews();
        mBinding = QloveWalletLayoutPopFirstRechargePayBinding.bind(findViewById(R.id.rootView));
        mBinding.ivTopIcon.setImage(URL_ICON);
        mBinding.rlAliPay.setOnClickListener(this);
        mBinding.rlWechatPay.setOnClickListener(this);
        mBinding.ivClose.setOnClickListener(this);

        // Both price labels use two decimals, e.g. a threshold of 6 shows as (¥6.00), while the
        // tip text below it truncates to an int.
        mBinding.tvAliAmount.setText(String.format("(¥%.2f)", mFirstTopUpConfig.getTopUpCostLimit()));
        mBinding.tvWechatAmout.setText(String.format("(¥%.2f)", mFirstTopUpConfig.getTopUpCostLimit()));
        mBinding.tvRechargeTips.setText(String.format("%d元让你不输爱情起跑线", (int) mFirstTopUpConfig.getTopUpCostLimit()));

        // As with SpanUtils elsewhere, only the third segment takes the yellow colour and 20dp
        // size.
        SpanUtils.with(mBinding.tvGiftTips)
                .append(String.format("充值%d元", (int) mFirstTopUpConfig.getTopUpCostLimit()))
                .append("即可获得价值")
                .append("超值")
                .setForegroundColor(0xffffdc25)
                .setFontSize(ScreenUtil.dip2px(20))
                .append("礼包").create();

        initRecycleView();

        ReportUtils.createBuild()
                .event("card_show")
                .appendExtendInfo("type", "first_time_recharge")
                .page(getReportPage())
                .report();
    }

    /**
     * Worked out on the first call and then cached. The default is date_room, and it becomes IM
     * when the top activity's simple class name is ChatActivity. Later calls reuse the cached
     * value even if the top activity changes.
     */
    private String getReportPage() {
        if (TextUtils.isEmpty(mReportPage)) {
            mReportPage = "date_room";
            Activity top = ApplicationUtils.getTaskTop();
            if (top != null && "ChatActivity".equals(top.getClass().getSimpleName())) {
                mReportPage = "IM";
            }
        }
        return mReportPage;
    }

    private void initRecycleView() {
        // Sorts the config's own gift list in place before handing that same list to the adapter.
        Collections.sort(mFirstTopUpConfig.getGiftGiving());
        mAdapter = new FirstRechargeAdapter(mFirstTopUpConfig.getGiftGiving());
        mAdapter.setNeedShowPlus(true);
        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) > 0) {
                    // An 18dp gap before every gift except the first.
                    outRect.left = ScreenUtil.dp2px(18);
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void onClick(View v) {
        if (v == mBinding.ivClose) {
            dismiss();
            ReportUtils.createBuild()
                    .event("card_click")
                    .appendExtendInfo("type", "first_time_recharge")
                    .appendExtendInfo("status", "cancel")
                    .page(getReportPage())
                    .report();
        } else if (v == mBinding.rlAliPay || v == mBinding.rlWechatPay) {
            // The row that was tapped picks the method. The click is reported right after
            // doRecharge returns, whether or not an order was requested, since doRecharge may stop
            // early or finish asynchronously.
            boolean isAli = v == mBinding.rlAliPay;
            doRecharge(isAli);
            ReportUtils.createBuild()
                    .event("card_click")
                    .appendExtendInfo("type", "first_time_recharge")
                    .appendExtendInfo("status", isAli ? "alipay" : "wechat")
                    .page(getReportPage())
                    .report();
        }
    }

    private void doRecharge(boolean ali) {
        // A threshold of zero or less shows an error toast and sends no order, though onClick
        // still reports the click.
        if (mFirstTopUpConfig.getTopUpCostLimit() <= 0) {
            ToastUtils.showLong("系统开小差了～");
            return;
        }

        // The same method string goes into the order request and into doPay, so the order and the
        // payment SDK call match.
        String method = ali ? "ALIPAY" : "WECHATPAY";
        // Requests an order for the threshold amount. coins is the amount times ten, cast to int,
        // so 6.0 gives 60 and 6.05 gives 60 as well; paymentAmount passes the raw value.
        WalletModel.createRechargeOrder(
                new QuRequestUtil.Builder()
                        .append("userId", QuAccountManager.getInstance().getUserId())
                        .append("paymentCurrency", "156")
                        .append("rechargeType", "00")
                        .append("activityType", 0)
                        .append("clientOs", "ANDROID")
                        .append("clientVersion", "0.22.0")
                        .append("channel", QuLoveConfig.X_PLATFORM)
                        .append("agentUserId", "")
                        .append("roomId", "")
                        .append("paymentMethod", method)
                        .append("productId", -1)
                        .append("coins", (int) (mFirstTopUpConfig.getTopUpCostLimit() * 10))
                        .append("paymentAmount", mFirstTopUpConfig.getTopUpCostLimit())
                        .append("payGold", 0)
                        .build())
                .subscribe(new HttpSubscriber<OrderBean>() {
                    @Override
                    public void onNext(OrderBean bean) {
                        // A null order is ignored silently, with no toast, and this popup is then
                        // never set as the pay listener.
                        if (bean != null) {
                            // The listener is set just before doPay, so the pay callbacks below
                            // reach this popup.
                            PayService.getInstance().setOnPayListener(FirstRechargePayPopup.this);
                            PayService.getInstance().doPay(ApplicationUtils.getApp().getTopActivity(), method, bean);
                        }
                    }
                });

    }

    /**
     * Created lazily on the first successful payment and reused afterwards.
     */
    private WalletViewModel mWalletViewModel;

    @Override
    public void onPaySuccess(String orderId) {
        // Success toasts and dismisses first. The wallet account is then refreshed only for a
        // logged-in user, and the view model is created if needed.
        QLoveToast.showCenterToast("充值成功");
        dismiss();
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (null == mWalletViewModel) {
            mWalletViewModel = new WalletViewModel();
        }
        mWalletViewModel.requestWalletAccount();
    }

    @Override
    public void onPayCancel() {
        QLoveToast.showCenterToast("支付取消");
        if (null != mWalletViewModel) {
            mWalletViewModel.requestWalletAccount();
        }
    }

    @Override
    public void onPayFinished() {
        // Finishing dismisses the popup without checking the result; success and failure are
        // handled in their own callbacks.
        QLoveToast.showUglyToast("充值结束");
        dismiss();
    }

    @Override
    public void onPayFail() {
        QLoveToast.showUglyToast("充值失败");
    }
}
