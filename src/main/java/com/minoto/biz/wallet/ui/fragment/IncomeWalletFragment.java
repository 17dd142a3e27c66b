/*
 * Shows the income wallet: total income, the withdrawable amount, and buttons for exchange,
 * withdraw and the income detail page. When the view is created, the anchor flag is read once and
 * decides whether the withdraw button is shown and which amount counts as withdrawable. The first
 * figures come from the cached values in WalletAccountManager. After that, a LiveData observer on
 * the wallet module's view model redraws them when total income changes. The latest balance
 * snapshot is kept in mAccountBalanceData, and both click handlers gate on it. The observer is
 * detached before a new one is registered and again when the view is destroyed.
 */
package com.minoto.biz.wallet.ui.fragment;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.AccountBalanceData;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.account.WalletAccountManager;
import com.minoto.biz.wallet.account.WalletViewModel;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutFragmentIncomeBinding;
import com.minoto.biz.wallet.popup.RoseExchangeInputPop;
import com.minoto.biz.wallet.popup.WithdrawWayPop;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.uq.uilib.popup.UPopup;

/**
 * <p>@describe : 收益钱包</p>
 */
public class IncomeWalletFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in inflateView; every other method reads it, so they all rely on inflateView having
     * run first.
     */
    private QloveWalletLayoutFragmentIncomeBinding incomeBinding;
    /**
     * Latest balance snapshot; the observer compares against it to skip redundant redraws, and
     * both buttons refuse to act unless its total income is positive.
     */
    private AccountBalanceData mAccountBalanceData;
    private boolean mIsAnchor = false;
    /**
     * Kept in a field only so the same instance can be passed to removeObserver later.
     */
    private Observer<AccountBalanceData> accountBalanceDataObserver;

    public static IncomeWalletFragment newInstance() {
        IncomeWalletFragment fragment = new IncomeWalletFragment();
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        incomeBinding = QloveWalletLayoutFragmentIncomeBinding.inflate(inflater);
        return incomeBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        incomeBinding.tvExchange.setOnClickListener(this);
        incomeBinding.tvWithdraw.setOnClickListener(this);

        mIsAnchor = QuAccountManager.getInstance().isAnchor();
        if (mIsAnchor) {
            // Falls back to an empty string, so the label is left unchanged unless a date value is
            // configured.
            String withdrawAccountingDate = ApplicationUtils.getStartManager().getStringValue(
                    "withdrawAccountingDate", "");
            if (ObjectUtils.isNotEmpty(withdrawAccountingDate)) {
                // SpanUtils styles the most recently appended text, so only the date segment gets
                // the grey colour and the 12dp size (converted to px).
                incomeBinding.tvWithdraw.setText(
                        new SpanUtils().append("立即提现").append(withdrawAccountingDate).setForegroundColor(Color.parseColor("#999999")).
                                setFontSize(ScreenUtil.dip2px(getContext(), 12)).create());
            }
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            incomeBinding.tvWithdraw.setVisibility(View.INVISIBLE);
        }

        // Anchors see total income as withdrawable, and everyone else sees love income; e.g. total
        // 120.5 and love 30 give "(可提取120.5元)" for an anchor and "(可提取30.0元)" otherwise.
        refreshAccountBalance(WalletAccountManager.getInstance().getTotalIncomeAmount(),
                mIsAnchor ? WalletAccountManager.getInstance().getTotalIncomeAmount() : WalletAccountManager.getInstance().getLoveIncomeAmount());
        mAccountBalanceData = WalletAccountManager.getInstance().getBalanceData();
        final WalletViewModel walletViewModel = ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).
                getWalletViewModel();
        // Clears any observer left from an earlier view, so repeated view creation does not stack
        // observers.
        removeAccountBalanceDataObserver();
        accountBalanceDataObserver = accountBalanceData -> {
            if (accountBalanceData == null) {
                return;
            }
            // Only a change in total income triggers a redraw; a change in love income alone
            // leaves the text as it is.
            if (accountBalanceData.getTotalIncomeAmount() != mAccountBalanceData.getTotalIncomeAmount()) {
                refreshAccountBalance(accountBalanceData.getTotalIncomeAmount(), mIsAnchor ? accountBalanceData.getTotalIncomeAmount() :
                        accountBalanceData.getLoveIncomeAmount());
            }
            // The snapshot is replaced on every emission, even when nothing was redrawn.
            mAccountBalanceData = accountBalanceData;
        };
        // The fragment is the lifecycle owner, so updates arrive only while it is at least
        // started.
        walletViewModel.getBalanceLiveData().observe(this, accountBalanceDataObserver);

        incomeBinding.tvViewDetails.setOnClickListener(v -> {
            String url = WebUtils.getWebUrlBuilder("records/income.html").build();
            ARouter.getInstance()
                    .build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", url)
                    .withBoolean("has_title_bar", true)
                    .withString("title", "收益明细")
                    .navigation(getContext());
            WalletReport.reportEvent("income_page_detail_click");
        });
    }

    /**
     * Looks the view model up again each time; it detaches only when both the model and an
     * observer exist, and nulling the field makes repeat calls no-ops.
     */
    private void removeAccountBalanceDataObserver() {
        final WalletViewModel walletViewModel =
                ((WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class)).getWalletViewModel();
        if (walletViewModel != null && accountBalanceDataObserver != null) {
            walletViewModel.getBalanceLiveData().removeObserver(accountBalanceDataObserver);
            accountBalanceDataObserver = null;
        }
    }

    @Override
    protected void onViewDestroyed() {
        removeAccountBalanceDataObserver();
    }

    /**
     * The amounts are shown through double-to-string conversion, so 50 renders as "50.0".
     */
    private void refreshAccountBalance(double totalAmount, double withdrawAmount) {
        incomeBinding.tvIncome.setText(String.valueOf(totalAmount));
        incomeBinding.tvAvailable.setText("(可提取" + withdrawAmount + "元)");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch reports its click event first, so clicks are counted even when a later check
        // stops the action.
        if (id == R.id.tvExchange) {
            WalletReport.reportEvent("income_page_rose_exchange_click");
            if (getContext() == null) {
                return;
            }
            // A total income of zero or below shows a toast and opens nothing.
            if (mAccountBalanceData.getTotalIncomeAmount() <= 0) {
                QLoveToast.showCenterToast("余额不足");
                return;
            }
            new UPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .asCustom(new RoseExchangeInputPop(getContext())).showPopup();
        } else if (id == R.id.tvWithdraw) {
            WalletReport.reportEvent("income_page_withdraw_click");
            if (getContext() == null) {
                return;
            }
            if (mAccountBalanceData.getTotalIncomeAmount() <= 0) {
                QLoveToast.showCenterToast("余额不足");
                return;
            }
            showWithdrawWayPop();
        }
    }

    private void showWithdrawWayPop() {
        if (getContext() == null) {
            return;
        }
        new UPopup.Builder(getContext()).asCustom(new WithdrawWayPop(getContext())).showPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts this bus tag with no payload on every resume, for whatever subscribes to it.
        BusUtils.post("qlove_wallet_resume_withdraw_ways");
    }
}
