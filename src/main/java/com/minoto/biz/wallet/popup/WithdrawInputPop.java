/*
 * Bottom popup for entering a withdrawal amount from the user's income, with an optional hint
 * bubble under the field. configViews picks a balance by anchor status, lets accountType override
 * it, pre-fills the input, and keeps withdrawMoneyNumber in step with edits while refreshing the
 * bubble through updateVatTips. Submitting opens a confirm popup and dismisses this one;
 * confirming calls requestWithdraw, which chooses the WalletModel overload from accountType and
 * payChannelType and refreshes the wallet account on success. The setters feed values that
 * configViews reads, so they take effect only if applied before it runs.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.http.WalletModel;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.biz.wallet.widget.RechargeInputFilter;
import com.minoto.biz.wallet.widget.RechargeInputView;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.ui.bubble.BubbleTextView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 申请提现弹出框
 */
public class WithdrawInputPop extends BottomPopupView {

    private String withdrawMoneyStr;
    /**
     * The amount that is sent. It starts as the unrounded balance and becomes 0 when the input is
     * empty or unparseable.
     */
    double withdrawMoneyNumber;
    private String accountType; //收益账户类型：ACTIVITY_REVENUE_ACCOUNT-活动收益账户，GIFT_REVENUE_ACCOUNT-礼物收益账户
    private boolean needBackWithdrawWay = false;    //是否需要返回到账方式选择页
    /**
     * When no accountType is set, only WECHATPAY or ALIPAY is sent to the server, and anything
     * else, null included, falls to the amount-only call; with accountType set, the channel is
     * always sent.
     */
    private String payChannelType;  //到账方式
    /**
     * Together with the "BANK" channel, this turns on the hint bubble in updateVatTips.
     */
    private boolean vatSwitch;
    private BubbleTextView vatBubbleTextView;

    public WithdrawInputPop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_withdraw_input;
    }

    private void showWithdrawWayPop() {
        // Without a context no builder can be made, so the way-selection popup is simply not
        // shown.
        if (getContext() == null) {
            return;
        }
        new UPopup.Builder(getContext())
                .asCustom(new WithdrawWayPop(getContext()).setAccountType(accountType))
                .showPopup();
    }

    /**
     * 点击返回时，跳转到到账方式选择弹窗
     *
     * @param payChannelType 到账类型
     */
    public WithdrawInputPop needBackWithdrawWay(String payChannelType) {
        // This is the only setter for payChannelType. Without this call the channel stays null,
        // the back button only dismisses, and the bubble stays hidden.
        this.needBackWithdrawWay = true;
        this.payChannelType = payChannelType;
        return this;
    }

    public WithdrawInputPop setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    @Override
    public void configViews() {
        super.configViews();

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            ReportUtils.createBuild().event("card_click").appendExtendInfo("status", "back").appendExtendInfo("type", "input_cash_out_amount").report();
            // Reopens the way-selection popup with the same account type before this one closes.
            if (needBackWithdrawWay) {
                showWithdrawWayPop();
            }

            dismiss();
        });

        findViewById(R.id.ivClose).setOnClickListener(v -> {
            ReportUtils.createBuild().event("card_click").appendExtendInfo("status", "close").appendExtendInfo("type", "input_cash_out_amount").report();
            dismiss();
        });

        // Must be assigned before the first updateVatTips call below, which uses it in either
        // branch.
        vatBubbleTextView = findViewById(R.id.vatTipsView);

        // Anchors default to the total income balance and others to the activity balance; an
        // explicit accountType then overrides either.
        double totalAccount = QuAccountManager.getInstance().isAnchor() ? WalletAccountManager.getInstance().getTotalIncomeAmount() : WalletAccountManager.getInstance().getLoveIncomeAmount();
        if ("ACTIVITY_REVENUE_ACCOUNT".equals(accountType)) {
            totalAccount = WalletAccountManager.getInstance().getLoveIncomeAmount();
        } else if ("GIFT_REVENUE_ACCOUNT".equals(accountType)) {
            totalAccount = WalletAccountManager.getInstance().getGuestIncomeAmount();
        }
        // Rounds half-up to two places for the pre-fill and the filter cap: 12.345 becomes 12.35.
        double roundedAccount = BigDecimal.valueOf(totalAccount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        RechargeInputView rechargeInputView = findViewById(R.id.rechargeInputView);
        rechargeInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        rechargeInputView.setDefaultContent(String.valueOf(roundedAccount));
        rechargeInputView.setHint("输入提现金额");
        // The filter's bounds are 1 and the rounded balance capped at 100000.
        rechargeInputView.setFilters(new InputFilter[]{new RechargeInputFilter(1, Math.min(roundedAccount, 100000), 2)});
        rechargeInputView.setInputChangedListener(content -> {
            if (ObjectUtils.isEmpty(content)) {
                content = "0";
            }
            withdrawMoneyStr = content;
            try {
                withdrawMoneyNumber = Double.parseDouble(content);
            } catch (NumberFormatException e) {
                // Unparseable text counts as zero, so submit is refused until a valid number is
                // typed.
                withdrawMoneyNumber = 0F;
            }
            updateVatTips();
        });

        TextView numberView = (TextView) findViewById(R.id.tvNumber);
        // Starts from the unrounded balance while the label shows rounded text; input edits
        // replace it through the listener.
        withdrawMoneyNumber = totalAccount;
        // stripTrailingZeros plus toPlainString shows 12.50 as "12.5" and 100.00 as "100" rather
        // than "1E+2".
        withdrawMoneyStr = BigDecimal.valueOf(totalAccount).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        numberView.setText(String.format(Locale.getDefault(), "可提现金额：%s元", withdrawMoneyStr));

        // Sets the initial bubble state from the setter values.
        updateVatTips();

        TextView submitView = (TextView) findViewById(R.id.tvSubmit);
        submitView.setOnClickListener(v -> {
            WalletReport.reportEvent("income_withdraw_enter_click");
            if (withdrawMoneyNumber <= 0) {
                QLoveToast.showCenterToast("请输入提现金额");
                return;
            }

            KeyboardUtils.hideSoftInput(rechargeInputView);
            // The confirm title rounds the same way (12.345 reads "12.35"), while the request
            // still sends the unrounded double.
            String pureWithdrawMoney = BigDecimal.valueOf(withdrawMoneyNumber).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
            String title = String.format(Locale.getDefault(), "确定提现%s元？", pureWithdrawMoney);
            WalletReport.reportEvent("income_withdraw_double_confirm_window_show");
            new UPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .asConfirm(title, null, "取消", "确定", new SimplePopupListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // Reads the field at confirm time; this popup is already dismissed by
                            // then, but its state remains.
                            requestWithdraw(withdrawMoneyNumber);
                            WalletReport.reportEvent("income_withdraw_double_confirm_submit");
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            WalletReport.reportEvent("income_withdraw_double_confirm_cancel");
                        }
                    }, false)
                    .showPopup();

            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        WalletReport.reportEvent("income_withdraw_keyboard_show");
    }

    /**
     * 请求提现
     *
     * @param withdrawAmount 申请提现金额（元）
     */
    final void requestWithdraw(double withdrawAmount) {
        (ObjectUtils.isNotEmpty(accountType)
                ? WalletModel.withdraw(payChannelType, withdrawAmount, accountType)
                : "WECHATPAY".equals(payChannelType) || "ALIPAY".equals(payChannelType)
                ? WalletModel.withdraw(payChannelType, withdrawAmount)
                : WalletModel.withdraw(withdrawAmount))
                .subscribe(new HttpSubscriber<Object>() {

            // Success path: report, refresh the wallet account if the module has a view model,
            // toast, then dismiss.
            @Override
            public void onNext(Object result) {
                WalletReport.reportEvent("income_withdraw_success");
                WalletViewModel walletViewModel = ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).getWalletViewModel();
                if (walletViewModel != null) {
                    walletViewModel.requestWalletAccount();
                }
                QLoveToast.showCenterToast("提现申请成功");
                dismiss();
            }

            @Override
            protected boolean displayNetworkError() {
                return true;
            }
        });
    }

    /**
     * The bubble is visible only with the switch on and a "BANK" channel. With no amount it shows
     * the plain text; otherwise it shows the amount divided by 1.068, rounded half-up to two
     * places: 106.8 gives "100" and 50 gives "46.82".
     */
    private void updateVatTips() {
        if (vatSwitch && "BANK".equals(payChannelType)) {
            vatBubbleTextView.setVisibility(View.VISIBLE);
            if (withdrawMoneyNumber <= 0) {
                vatBubbleTextView.setText(R.string.qlove_wallet_vat_tips);
            } else {
                BigDecimal vatNumber = BigDecimal.valueOf(withdrawMoneyNumber)
                        .divide(BigDecimal.valueOf(1.068), 2, BigDecimal.ROUND_HALF_UP);
                String vtaTips = getContext().getString(R.string.qlove_wallet_vat_tips_with_number, vatNumber.stripTrailingZeros().toPlainString());
                vatBubbleTextView.setText(vtaTips);
            }
        } else {
            vatBubbleTextView.setVisibility(View.GONE);
        }
    }

    public WithdrawInputPop setVatSwitch(boolean vatSwitch) {
        this.vatSwitch = vatSwitch;
        return this;
    }
}
