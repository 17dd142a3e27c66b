/*
 * Hosts a two-page wallet screen: page 0 is the rose wallet and page 1 is an income page whose
 * fragment depends on the signed-in account. The routed qlove_index extra picks the starting tab.
 * A view pager linked to a tab strip switches pages, and each page change reports an event and
 * toggles the withdraw-detail link. On creation the screen starts an account fetch on the wallet
 * module's shared view model. On destroy it unregisters the WeChat app through the pay service.
 */
package com.minoto.biz.wallet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.api.chat.IMessageNoticeView;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.wallet.R;
import com.minoto.biz.wallet.WalletModule;
import com.minoto.biz.wallet.databinding.QloveWalletLayoutActivityWalletBinding;
import com.minoto.biz.wallet.pay.PayService;
import com.minoto.biz.wallet.report.WalletReport;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFemaleFragment;
import com.minoto.biz.wallet.ui.fragment.IncomeWalletFragment;
import com.minoto.biz.wallet.ui.fragment.RoseWalletFragment;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/qlove_wallet/page/wallet_activity")
public class WalletActivity extends BaseActivity implements IMessageNoticeView {

    private QloveWalletLayoutActivityWalletBinding walletBinding;

    // 由路由参数 qlove_index 注入
    @Autowired(name = "qlove_index")
    int index;
    private List<Fragment> mFragmentList;
    private FragmentPagerAdapter mAdapter;

    /**
     * True only for a non-anchor female user. It selects the female income page and is the only
     * case in which the withdraw-detail link can be shown.
     */
    private boolean isNewWallet = false;

    @Override
    protected View getLayoutView() {
        walletBinding = QloveWalletLayoutActivityWalletBinding.inflate(LayoutInflater.from(this));
        return walletBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // If the user info is null this is false, so the plain income page is used.
        isNewWallet = !QuAccountManager.getInstance().isAnchor() &&
                QuAccountManager.getInstance().getUserInfo() != null &&
                QuAccountManager.getInstance().getUserInfo().getGenderEnum() == QLoveUserGenderEnum.kFemale;

        // Opens the income records web page in the in-app browser with a title bar, then reports
        // the click.
        walletBinding.tvWithdrawDetail.setOnClickListener(v -> {
            String url = WebUtils.getWebUrlBuilder("records/income.html").build();
            ARouter.getInstance().build("/qlove_base/page/browser_activity")
                    .withString("web_view_url", url)
                    .withBoolean("has_title_bar", true)
                    .withString("title", "收益明细")
                    .navigation(getContext());

            WalletReport.reportEvent("income_page_detail_click");
        });

        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }

        // The list is cleared before it is rebuilt so that running this again does not append
        // duplicate pages; the rose wallet is added first so it sits at position 0.
        mFragmentList.clear();
        mFragmentList.add(RoseWalletFragment.newInstance());
        if (isNewWallet) {
            mFragmentList.add(IncomeWalletFemaleFragment.newInstance());
        } else {
            mFragmentList.add(IncomeWalletFragment.newInstance());
        }

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            // A View whose id is the rose wallet root maps to 0 and any other View maps to 1. The
            // Fragment objects this adapter hands out fall through to the base behaviour.
            @Override
            public int getItemPosition(Object object) {
                if (object instanceof View) {
                    int viewId = ((View) object).getId();
                    if (viewId == R.id.clRoseWallet) {
                        return 0;
                    }

                    return 1;
                }
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "玫瑰钱包" : "收益钱包";
            }
        };

        walletBinding.viewPager.setAdapter(mAdapter);
        walletBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                WalletReport.reportEvent(position == 1 ? "income_page_show" : "rose_account_page_show");

                // The link shows only when isNewWallet is true and position is 1; every other
                // combination hides it.
                walletBinding.tvWithdrawDetail.setVisibility(isNewWallet && (position == 1) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Refreshes the pager after the adapter and listener are attached, before the tab strip is
        // bound to it.
        mAdapter.notifyDataSetChanged();

        walletBinding.tabLayout.setViewPager(walletBinding.viewPager);

        walletBinding.ivBack.setOnClickListener(v -> finish());

        // Index 0 is already the default tab, so it is skipped. Out-of-range values such as 2 or
        // -1 leave the first tab selected. Link visibility is set directly here to match the
        // chosen tab.
        if (0 < this.index && this.index < mFragmentList.size()) {
            walletBinding.tabLayout.setCurrentTab(this.index);

            walletBinding.tvWithdrawDetail.setVisibility(isNewWallet && (this.index == 1) ? View.VISIBLE : View.GONE);
        }

        WalletModule walletModule = (WalletModule) UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        // Starts the account fetch on the wallet module's shared view model.
        walletModule.getWalletViewModel().requestWalletAccount();

        // Reported once on entry whatever the starting tab, in addition to the listener's per-page
        // reports.
        WalletReport.reportEvent("rose_account_page_show");
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the WeChat app through the pay service when the screen is destroyed.
        PayService.getInstance().unregisterWechatApp();
    }
}
