/*
 * Bottom popup that turns income from a chosen revenue account into roses, at ten roses per yuan.
 * configViews reads the balance through getTotalAccount, pre-fills the input and labels, and keeps
 * exchangeRoseNumber and exchangeMoneyStr in step with each edit. Submitting opens a second
 * confirm popup and dismisses this one. Confirming there parses exchangeMoneyStr and passes it to
 * requestExchangeRose, which picks the WalletModel call by whether accountType is set and, on
 * success, re-requests the wallet account. setAccountType must be called before configViews,
 * because getTotalAccount reads accountType there.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.minoto.api.wallet.IWalletApi;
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
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 收益兑换玫瑰弹出框
 */
public class RoseExchangeInputPop extends BottomPopupView {

    /**
     * Roses to exchange, ten per yuan with the fraction dropped; submit refuses values of zero or
     * less.
     */
    private long exchangeRoseNumber;
    /**
     * Yuan amount as text; it is shown in the confirm popup and parsed again when the exchange is
     * confirmed.
     */
    String exchangeMoneyStr;
    private String accountType; //收益账户类型

    public RoseExchangeInputPop(Context context) {
        super(context);
    }

    public RoseExchangeInputPop setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_rose_exchange_input;
    }

    @Override
    public void configViews() {
        super.configViews();

        double totalAccount = getTotalAccount();

        TextView maxNumberView = (TextView) findViewById(R.id.tvMaxNumber);
        maxNumberView.setVisibility(VISIBLE);
        // The rose cap is the balance times ten, truncated: 12.37 yuan gives 123.
        maxNumberView.setText(String.format(Locale.getDefault(), "最多可兑换%d朵", (int) (totalAccount * 10)));

        RechargeInputView rechargeInputView = (RechargeInputView) findViewById(R.id.rechargeInputView);
        rechargeInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        rechargeInputView.setDefaultContent(String.valueOf(totalAccount));
        rechargeInputView.setHint("输入兑换金额");
        // The filter gets 0.1 as its lower bound and the balance as its upper bound; 0.1 yuan
        // equals one rose.
        rechargeInputView.setFilters(new InputFilter[]{new RechargeInputFilter(0.1, totalAccount)});
        rechargeInputView.setInputChangedListener(content -> {
            if (ObjectUtils.isEmpty(content)) {
                // An emptied field counts as "0", so the rose count drops to zero and submit is
                // blocked.
                content = "0";
            }
            exchangeMoneyStr = content;
            exchangeRoseNumber = (int) (Float.parseFloat(content) * 10);

        });

        TextView numberView = (TextView) findViewById(R.id.tvNumber);
        // Initial state mirrors the balance, rounded down: 12.37 yuan gives 123 roses and the
        // money text "12.3".
        exchangeRoseNumber = BigDecimal.valueOf(totalAccount).multiply(BigDecimal.valueOf(10)).setScale(0, BigDecimal.ROUND_FLOOR).longValue();
        exchangeMoneyStr = BigDecimal.valueOf(totalAccount).setScale(1, BigDecimal.ROUND_FLOOR).toString();
        numberView.setText(String.format(Locale.getDefault(), "可兑换金额：%s元", exchangeMoneyStr));

        TextView submitView = (TextView) findViewById(R.id.tvSubmit);
        submitView.setOnClickListener(v -> {
            WalletReport.reportEvent("income_exchange_enter_click");
            if (exchangeRoseNumber <= 0) {
                QLoveToast.showCenterToast("请输入兑换金额");
                return;
            }

            KeyboardUtils.hideSoftInput(rechargeInputView);

            SpannableStringBuilder title = SpanUtils.with(null).append("确定兑换")
                    .append(String.format(Locale.getDefault(), "%d朵", exchangeRoseNumber))
                    .setForegroundColor(0xFFFD583F)
                    .append("玫瑰？")
                    .create();

            KeyboardUtils.hideSoftInput(rechargeInputView);
            WalletReport.reportEvent("income_exchange_double_confirm_window_show");
            new UPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .asConfirm(title, String.format(Locale.getDefault(), "消费¥%s", exchangeMoneyStr), "取消", "确定", new SimplePopupListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            try {
                                // Text that cannot be parsed skips the request without a message,
                                // and the submit event is still reported.
                                requestExchangeRose(Double.parseDouble(exchangeMoneyStr));
                            } catch (NumberFormatException e) {
                            }
                            WalletReport.reportEvent("income_exchange_double_confirm_submit");
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            WalletReport.reportEvent("income_exchange_double_confirm_cancel");
                        }
                    }, false)
                    .showPopup();

            // The input popup closes as soon as the confirm popup is shown, whichever button is
            // pressed later.
            dismiss();
        });
    }

    /**
     * Maps accountType to a balance; null or any other value uses the total income amount.
     */
    private double getTotalAccount() {
        if ("ACTIVITY_REVENUE_ACCOUNT".equals(accountType)) {
            return WalletAccountManager.getInstance().getLoveIncomeAmount();
        } else if ("GIFT_REVENUE_ACCOUNT".equals(accountType)) {
            return WalletAccountManager.getInstance().getGuestIncomeAmount();
        } else {
            return WalletAccountManager.getInstance().getTotalIncomeAmount();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        WalletReport.reportEvent("income_exchange_keyboard_show");
    }

    /**
     * 请求兑换玫瑰
     *
     * @param exchangeAmount 兑换金额（元）
     */
    final void requestExchangeRose(double exchangeAmount) {
        (ObjectUtils.isEmpty(accountType)
                ? WalletModel.exchangeRose(exchangeAmount)
                : WalletModel.exchangeRose(exchangeAmount, accountType))
                .subscribe(new HttpSubscriber<Object>() {
            // Success path: report, toast, dismiss, then refresh the wallet account.
            @Override
            public void onNext(Object o) {
                WalletReport.reportEvent("income_exchange_success");
                QLoveToast.showCenterToast("兑换成功");
                dismiss();

                // The module is looked up through the component manager and cast to WalletModule;
                // the refresh is skipped when it has no view model.
                WalletViewModel walletViewModel = ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).getWalletViewModel();
                if (walletViewModel != null) {
                    walletViewModel.requestWalletAccount();
                }
            }
        });
    }
}
