/*
 * Shows a female user's income wallet with two accounts, activity revenue and gift revenue, each
 * with an exchange button, a withdraw button and a rules icon. Every non-null balance update from
 * the shared wallet view model redraws both amounts and refetches the withdraw config. That config
 * is cached in a field and drives both the withdraw-button styling and the click-time checks. The
 * two account type strings pick which amount, config, daily summary and views apply. The withdraw,
 * exchange and rules popups open only once the config is loaded; before that, a click just starts
 * a fetch.
 */
package com.minoto.biz.wallet.ui.fragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.bean.WithdrawConfig;
import com.minoto.biz.wallet.bean.WithdrawConfigResponse;
import com.minoto.biz.wallet.bean.WithdrawSummary;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutFragmentFemaleIncomeBinding;
import com.minoto.biz.wallet.http.WalletService;
import com.minoto.biz.wallet.popup.RoseExchangeInputPop;
import com.minoto.biz.wallet.popup.WithdrawRulePop;
import com.minoto.biz.wallet.popup.WithdrawWayPop;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.uq.uilib.popup.UPopup;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class IncomeWalletFemaleFragment extends BaseFragment implements View.OnClickListener {
    private QloveWalletLayoutFragmentFemaleIncomeBinding incomeBinding;

    public static IncomeWalletFemaleFragment newInstance() {
        IncomeWalletFemaleFragment fragment = new IncomeWalletFemaleFragment();
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        incomeBinding = QloveWalletLayoutFragmentFemaleIncomeBinding.inflate(layoutInflater);
        return incomeBinding.getRoot();
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        incomeBinding.tvChangeActive.setOnClickListener(this);
        incomeBinding.tvWithdrawActive.setOnClickListener(this);
        incomeBinding.ivQuestionActive.setOnClickListener(this);
        incomeBinding.tvChangeGift.setOnClickListener(this);
        incomeBinding.tvWithdrawGift.setOnClickListener(this);
        incomeBinding.ivQuestionGift.setOnClickListener(this);

        WalletModule walletModule = (WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        WalletViewModel viewModel = walletModule.getWalletViewModel();
        // Any earlier observer is removed first so a recreated view does not leave a second
        // observer on the same LiveData.
        removeAccountBalanceDataObserver();
        // Null data is ignored. Otherwise both amount labels are redrawn from the account manager
        // and the config is fetched again, so the withdraw limits follow each balance change.
        accountBalanceDataObserver = accountBalanceData -> {
            if (accountBalanceData == null) {
                return;
            }

            refreshAccountBalance();

            getWithdrawConfig();

        };
        // The fragment is the lifecycle owner, so LiveData stops delivering once it is destroyed.
        viewModel.getBalanceLiveData().observe(this, accountBalanceDataObserver);
    }

    /**
     * Kept so the same instance can be passed to removeObserver; it is set to null after removal.
     */
    private Observer<AccountBalanceData> accountBalanceDataObserver;

    /**
     * Does nothing when no observer is stored, so calling it twice has no extra effect.
     */
    private void removeAccountBalanceDataObserver() {
        WalletModule walletModule = (WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        WalletViewModel viewModel = walletModule.getWalletViewModel();
        if (viewModel != null && accountBalanceDataObserver != null) {
            viewModel.getBalanceLiveData().removeObserver(accountBalanceDataObserver);
            accountBalanceDataObserver = null;
        }
    }

    @Override
    protected void onViewDestroyed() {
        // Detaches the observer with the view so a later balance change does not write into the
        // old binding.
        removeAccountBalanceDataObserver();
    }

    private void refreshAccountBalance() {
        // Activity revenue shows the love income amount and gift revenue shows the guest income
        // amount.
        incomeBinding.tvAmountActive.setText(String.valueOf(WalletAccountManager.getInstance().getLoveIncomeAmount()));
        incomeBinding.tvAmountGift.setText(String.valueOf(WalletAccountManager.getInstance().getGuestIncomeAmount()));
    }

    /**
     * Prevents overlapping config requests; it is cleared again on completion or error.
     */
    private AtomicBoolean isWithdrawConfigRequesting = new AtomicBoolean(false);
    private WithdrawConfigResponse withdrawConfigResponse;

    private void getWithdrawConfig() {
        // getAndSet returns the previous value, so a call made while a request is in flight
        // returns at once instead of sending another.
        if (isWithdrawConfigRequesting.getAndSet(true)) {
            return;
        }

        // The stream is bound to the fragment's ON_DESTROY event, so it ends with the fragment.
        ApiManager.getInstance()
                .getService(WalletService.class)
                .getWithdrawConfig()
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<WithdrawConfigResponse>() {
                    @Override
                    public void onNext(WithdrawConfigResponse withdrawConfigResponse) {
                        // Caches the response for later checks, then restyles both accounts'
                        // withdraw buttons.
                        IncomeWalletFemaleFragment.this.withdrawConfigResponse = withdrawConfigResponse;
                        displayWithdrawConfig();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The flag is cleared on both completion and error so a later balance
                        // change or click can fetch again.
                        isWithdrawConfigRequesting.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isWithdrawConfigRequesting.set(false);
                    }
                });
    }

    private void displayWithdrawConfig() {
        if (withdrawConfigResponse == null) {
            return;
        }

        displayWithdrawConfig("ACTIVITY_REVENUE_ACCOUNT");
        displayWithdrawConfig("GIFT_REVENUE_ACCOUNT");
    }

    /**
     * Picks the amount, config, daily summary and the two views for the account, then styles the
     * withdraw button. An unknown type, or a missing config or summary, leaves the views
     * untouched.
     */
    private void displayWithdrawConfig(String accountType) {
        if (withdrawConfigResponse == null) {
            return;
        }

        double incomeAmount;
        WithdrawConfig withdrawConfig;
        WithdrawSummary withdrawSummary;
        TextView withdrawTips;
        TextView tips;
        if ("ACTIVITY_REVENUE_ACCOUNT".equals(accountType)) {
            incomeAmount = WalletAccountManager.getInstance().getLoveIncomeAmount();
            withdrawConfig = withdrawConfigResponse.activityWithdrawConfig;
            withdrawSummary = withdrawConfigResponse.activityDailyWithdrawSummary;
            withdrawTips = incomeBinding.tvWithdrawActive;
            tips = incomeBinding.tvTipsActive;

        } else if ("GIFT_REVENUE_ACCOUNT".equals(accountType)) {
            incomeAmount = WalletAccountManager.getInstance().getGuestIncomeAmount();
            withdrawConfig = withdrawConfigResponse.giftWithdrawConfig;
            withdrawSummary = withdrawConfigResponse.giftDailyWithdrawSummary;
            withdrawTips = incomeBinding.tvWithdrawGift;
            tips = incomeBinding.tvTipsGift;

        } else {
            return;
        }

        if (withdrawConfig == null || withdrawSummary == null) {
            return;
        }

        int normalColor = Color.parseColor("#ffffff");
        // The same white with alpha 0x80 out of 0xff, roughly half opacity.
        int disableColor = Color.parseColor("#80ffffff");

        // First withdrawal: the button shows the first-time minimum and the badge is shown. The
        // button is dimmed when the balance is below that minimum, e.g. a balance of 0.5 against a
        // minimum of 1.
        if (withdrawSummary.firstTimeWithdraw) {
            withdrawTips.setText(withdrawConfig.firstTimeMinWithdrawAmount + "元提现");
            tips.setVisibility(View.VISIBLE);
            tips.setText("新手福利");

            if (incomeAmount < withdrawConfig.firstTimeMinWithdrawAmount) {
                withdrawTips.setTextColor(disableColor);
            } else {
                withdrawTips.setTextColor(normalColor);
            }

        } else {
            // Later withdrawals are checked in order: per-time minimum, then daily count, then
            // daily total. Only the first failing rule sets the badge text, and when all pass the
            // button is bright and the badge hidden. Example: balance 50, minimum 10, 3 of 3
            // withdrawals used gives a dimmed button with the count badge.
            withdrawTips.setText("余额提现");

            if (incomeAmount < withdrawConfig.dailyWithdrawMinAmountPerTime) {
                withdrawTips.setTextColor(disableColor);
                tips.setVisibility(View.VISIBLE);
                // Locale.CHINA fixes the formatting locale for the badge text.
                tips.setText(String.format(Locale.CHINA, "满%s元可提现", withdrawConfig.dailyWithdrawMinAmountPerTime));

            } else if (withdrawSummary.withdrawTimes >= withdrawConfig.dailyWithdrawTimes) {
                withdrawTips.setTextColor(disableColor);
                tips.setVisibility(View.VISIBLE);
                // Shows the configured daily count; this branch runs once the used count has
                // reached it.
                tips.setText(String.format(Locale.CHINA, "已提现%d次", withdrawConfig.dailyWithdrawTimes));

            } else if (withdrawSummary.withdrawAmount >= withdrawConfig.dailyWithdrawTotalAmount) {
                withdrawTips.setTextColor(disableColor);
                tips.setVisibility(View.VISIBLE);
                tips.setText(String.format(Locale.CHINA, "已提现%s元", withdrawConfig.dailyWithdrawTotalAmount));

            } else {
                withdrawTips.setTextColor(normalColor);
                tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repeats the checks of displayWithdrawConfig in the same order, but on a failed check it
     * shows a toast and reports the reason instead of styling. On success it reports a first-time
     * or daily withdrawal. An unknown type or a missing config piece returns false with no toast
     * or report.
     */
    private boolean canWithdraw(String accountType) {
        if (withdrawConfigResponse == null) {
            return false;
        }

        double incomeAmount;
        WithdrawConfig withdrawConfig;
        WithdrawSummary withdrawSummary;
        if ("ACTIVITY_REVENUE_ACCOUNT".equals(accountType)) {
            incomeAmount = WalletAccountManager.getInstance().getLoveIncomeAmount();
            withdrawConfig = withdrawConfigResponse.activityWithdrawConfig;
            withdrawSummary = withdrawConfigResponse.activityDailyWithdrawSummary;

        } else if ("GIFT_REVENUE_ACCOUNT".equals(accountType)) {
            incomeAmount = WalletAccountManager.getInstance().getGuestIncomeAmount();
            withdrawConfig = withdrawConfigResponse.giftWithdrawConfig;
            withdrawSummary = withdrawConfigResponse.giftDailyWithdrawSummary;
        } else {
            return false;
        }

        if (withdrawConfig == null || withdrawSummary == null) {
            return false;
        }

        // A first-time withdrawal needs only the first-time minimum; the daily count and total are
        // not checked.
        if (withdrawSummary.firstTimeWithdraw) {
            if (incomeAmount < withdrawConfig.firstTimeMinWithdrawAmount) {
                QLoveToast.showCenterToast("余额不足");
                reportWithdrawClick(accountType, "cash_out_less");
                return false;
            }

            reportWithdrawClick(accountType, "first_cash_out");

        } else {
            if (incomeAmount < withdrawConfig.dailyWithdrawMinAmountPerTime) {
                QLoveToast.showCenterToast("余额不足");
                reportWithdrawClick(accountType, "cash_out_less");
                return false;
            }

            // The count limit and the total limit share one toast and one report status.
            if (withdrawSummary.withdrawTimes >= withdrawConfig.dailyWithdrawTimes) {
                QLoveToast.showCenterToast("达到单日提现上限！");
                reportWithdrawClick(accountType, "cash_out_limit");
                return false;
            }

            if (withdrawSummary.withdrawAmount >= withdrawConfig.dailyWithdrawTotalAmount) {
                QLoveToast.showCenterToast("达到单日提现上限！");
                reportWithdrawClick(accountType, "cash_out_limit");
                return false;
            }

            reportWithdrawClick(accountType, "daily_cash_out");

        }

        return true;
    }

    /**
     * Any account type other than the activity one is reported as gift.
     */
    private void reportWithdrawClick(String accountType, String status) {
        ReportUtils.createBuild()
                .event("button_click")
                .page("income_wallet")
                .appendExtendInfo("type", "ACTIVITY_REVENUE_ACCOUNT".equals(accountType) ? "cash_out_act" : "cash_out_gift")
                .appendExtendInfo("status", status)
                .report();
    }

    @Override
    public void onClick(View v) {
        // Rule icons: with no config loaded the click only starts a fetch, so the user must tap
        // again after it arrives.
        if (v == incomeBinding.ivQuestionActive || v == incomeBinding.ivQuestionGift) {
            if (withdrawConfigResponse == null) {
                getWithdrawConfig();

            } else {
                String accountType;
                String info;
                if (v == incomeBinding.ivQuestionActive) {
                    accountType = "ACTIVITY_REVENUE_ACCOUNT";

                    ReportUtils.createBuild()
                            .event("button_click")
                            .page("income_wallet")
                            .appendExtendInfo("type", "cash_out_rule_act")
                            .report();

                    // A missing config or missing instructions text passes an empty string to the
                    // popup rather than null.
                    if (withdrawConfigResponse.activityWithdrawConfig == null ||
                            withdrawConfigResponse.activityWithdrawConfig.withdrawInstruments == null) {
                        info = "";
                    } else {
                        info = withdrawConfigResponse.activityWithdrawConfig.withdrawInstruments;
                    }

                } else {
                    accountType = "GIFT_REVENUE_ACCOUNT";

                    ReportUtils.createBuild()
                            .event("button_click")
                            .page("income_wallet")
                            .appendExtendInfo("type", "cash_out_rule_gift")
                            .report();

                    if (withdrawConfigResponse.giftWithdrawConfig == null ||
                            withdrawConfigResponse.giftWithdrawConfig.withdrawInstruments == null) {
                        info = "";
                    } else {
                        info = withdrawConfigResponse.giftWithdrawConfig.withdrawInstruments;
                    }
                }

                WithdrawRulePop pop = new WithdrawRulePop(getContext()).setRuleInfo(accountType, info);

                new UPopup.Builder(getContext())
                        .asCustom(pop)
                        .showPopup();
            }

        } else if (v == incomeBinding.tvChangeActive) {
            WalletReport.reportEvent("income_page_rose_exchange_click");
            if (getContext() == null) {
                return;
            }

            // A zero or negative balance stops the exchange before the config check in
            // showRoseExchangeInputPop.
            if (WalletAccountManager.getInstance().getLoveIncomeAmount() <= 0) {
                QLoveToast.showCenterToast("余额不足");
                return;
            }

            showRoseExchangeInputPop("ACTIVITY_REVENUE_ACCOUNT");

        } else if (v == incomeBinding.tvWithdrawActive) {
            // Withdraw clicks go straight to showWithdrawWayPop, which does the config and limit
            // checks.
            showWithdrawWayPop("ACTIVITY_REVENUE_ACCOUNT");

        } else if (v == incomeBinding.tvChangeGift) {

            if (getContext() == null) {
                return;
            }

            if (WalletAccountManager.getInstance().getGuestIncomeAmount() <= 0) {
                QLoveToast.showCenterToast("余额不足");
                return;
            }

            showRoseExchangeInputPop("GIFT_REVENUE_ACCOUNT");

        } else if (v == incomeBinding.tvWithdrawGift) {
            showWithdrawWayPop("GIFT_REVENUE_ACCOUNT");

        }
    }

    /**
     * Needs a loaded config; without one it starts a fetch and shows nothing.
     */
    private void showRoseExchangeInputPop(String accountType) {
        if (getContext() == null) {
            return;
        }

        if (withdrawConfigResponse == null) {
            getWithdrawConfig();
            return;
        }

        RoseExchangeInputPop exchangeInputPop = new RoseExchangeInputPop(getContext()).setAccountType(accountType);

        new UPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(exchangeInputPop)
                .showPopup();
    }

    private void showWithdrawWayPop(String accountType) {
        if (getContext() == null) {
            return;
        }

        if (withdrawConfigResponse == null) {
            getWithdrawConfig();
            return;
        }

        // On failure canWithdraw has already shown its toast and sent its report, so this only
        // returns.
        if (!canWithdraw(accountType)) {
            return;
        }

        WithdrawWayPop withdrawWayPop = new WithdrawWayPop(getContext()).setAccountType(accountType);

        new UPopup.Builder(getContext())
                .asCustom(withdrawWayPop)
                .showPopup();
    }

    /**
     * Posts on every resume, including the first one, not only when returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 更新提现渠道信息
        BusUtils.post("qlove_wallet_resume_withdraw_ways");
    }
}
