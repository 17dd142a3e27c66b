/*
 * Hosts two paged guardian tabs and shows them only to a logged-in user. Otherwise it shows a
 * toast and closes. initViewPage pairs the two fragments with custom tab views. A page listener
 * stores the selected index in mCurSelect, and updateTabUI recolours the tab titles from it.
 * Activity results are passed on to every attached fragment, which lets the pages react to screens
 * they opened.
 */
package com.minoto.biz.personal.ui.guardian;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivityGuardianBinding;
import com.minoto.biz.personal.ui.guardian.widgets.PersonalGuardianTabProvider;

import java.util.List;

/**
 * 个人守护
 */
@Route(path = "/qlove_personal/page/personal_guardian_activity")
public class PersonalGuardianActivity extends BaseActivity {

    private QlovePersonalLayoutActivityGuardianBinding mGuardianBinding;
    private FragmentStatePagerItemAdapter mPageAdapter;
    /**
     * The tab titles in order; index 0 must match the first adapter page and index 1 the second.
     */
    private String[] mGuardianTabs = new String[]{"守护我的", "我守护的"};
    /**
     * Index of the selected page. It starts at 0, so the first call to updateTabUI highlights the
     * first tab.
     */
    private int mCurSelect = 0;
    @Override
    protected View getLayoutView() {
        mGuardianBinding = QlovePersonalLayoutActivityGuardianBinding.inflate(LayoutInflater.from(this));
        return mGuardianBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Returning after finish() stops the back button, the rule button and the pager from being
        // set up.
        if (!QuAccountManager.getInstance().isLogin()) {
            ToastUtils.showLong("请先登陆");
            finish();
            return;
        }
        mGuardianBinding.ivBack.setOnClickListener((View v) -> finish());
        mGuardianBinding.ivGuardQuestion.setOnClickListener(v -> {
            jumpToRulePage();
        });
        initViewPage();
    }

    private void jumpToRulePage() {
        ARouter.getInstance()
                .build("/qlove_base/page/browser_activity")
                .withString("web_view_url", WebUtils.getH5GuardianMeRule())
                .withBoolean("has_title_bar", true)
                .withString("title", "守护规则")
                .navigation(getContext());
        ReportUtils.createBuild()
                .event("guardme_rule_click").report();
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage() {

        // The adapter's page titles are empty because PersonalGuardianTabProvider takes its labels
        // from mGuardianTabs.
        mPageAdapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("", PersonalGuardMeFragment.class)
                        .add("", PersonalIGuardFragment.class)
                        .create());
        mGuardianBinding.viewPager.setAdapter(mPageAdapter);
        // With two pages, a limit of 2 keeps both fragments, and so their loaded content, alive
        // while the user swipes between them.
        mGuardianBinding.viewPager.setOffscreenPageLimit(2);
        mGuardianBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurSelect = i;
                updateTabUI();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mGuardianBinding.smartTabLayout.setCustomTabView(new PersonalGuardianTabProvider(this, mGuardianTabs));
        mGuardianBinding.smartTabLayout.setViewPager(mGuardianBinding.viewPager);
        // setViewPager does not call onPageSelected for the first page, so the initial colours are
        // applied here.
        updateTabUI();
    }

    private void updateTabUI() {
        // The tab layout's first child holds one view per tab. If it is not there yet, the method
        // does nothing.
        ViewGroup child = (ViewGroup) mGuardianBinding.smartTabLayout.getChildAt(0);
        if (child != null) {
            for (int i = 0; i < child.getChildCount(); i++) {
                // This assumes each custom tab view is a ViewGroup whose first child is a
                // TextView. A different tab layout would throw a ClassCastException here.
                TextView tabItem = (TextView) ((ViewGroup) child.getChildAt(i)).getChildAt(0);
                // Dark text marks the selected tab and grey text the others.
                tabItem.setTextColor(i == mCurSelect ? 0xFF1F1F1F : 0xFF9D9D9D);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to each fragment currently attached to the support
        // fragment manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onViewDestroyed() {

    }
}
