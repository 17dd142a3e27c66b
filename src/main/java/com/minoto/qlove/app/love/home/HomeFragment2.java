/*
 * Hosts the home screen: a view pager of tab fragments driven by a bottom bar, with each tab keyed
 * by its title string resource id. On view creation it builds the tab list (the message tab is
 * left out when chat is blocked) and attaches itself as the visibility listener of each home tab
 * the adapter creates. It then picks the start tab from a one-shot argument or from the start
 * configuration, loads red dots, sets up daily task tips, listens for tab changes and fetches a
 * notice to queue as a popup. While its view exists, it is registered on the event bus to show a
 * feedback dialog on request.
 */
package com.minoto.qlove.app.love.home;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.web.dialog.QuWebCenterPop;
import com.minoto.biz.component.app.Components;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.personal.dailytask.HomeDailyTaskTipsHandler;
import com.minoto.biz.personal.feedback.DatingFeedBackDialog;
import com.minoto.biz.personal.ui.mine.PersonalCenterFragment;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.databinding.QloveFragmentHomeBinding;
import com.minoto.qlove.app.love.home.model.TabData;
import com.minoto.qlove.app.love.home.widget.BottomBar;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.event.FeedBackEvent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements OnFragmentVisibleChangedListener {
    private QloveFragmentHomeBinding binding;

    private GuestFragment guestFragment;

    private HomeDailyTaskTipsHandler mTipsHandler;

    /**
     * onChangeBefore tells the tips handler whether the destination is any tab other than mine;
     * onChangeAfter reports the switch; refresh requests are ignored.
     */
    private BottomBar.OnTabChangeListener onTabChangeListener = new BottomBar.OnTabChangeListener() {
        @Override
        public void onChangeBefore(int oldTabId, int newTabId) {
            if (mTipsHandler != null) {
                mTipsHandler.handleChangeTab(newTabId != R.string.qlove_home_mine);
            }
        }

        @Override
        public void onChangeAfter(int oldTabId, int newTabId) {
            reportTabClick(oldTabId, newTabId);
        }

        @Override
        public void onRefresh(int tabId) {
        }
    };

    private boolean guestFragmentVisible = false; // 推荐fragment是否可见
    private boolean loveFragmentVisible = false; // 恋爱fragment是否可见
    private boolean realVisible = false; // 是否可见，包括推荐和恋爱两个fragment


    /**
     * parseType maps tab ids to report names; for example, going from the love tab to mine reports
     * from=blind_date and to=mine.
     */
    private void reportTabClick(int oldTabId, int newTabId) {
        ReportUtils.createBuild().event("tabbar_click")
                .appendExtendInfo("from", parseType(oldTabId))
                .appendExtendInfo("to", parseType(newTabId))
                .page("main")
                .report();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = QloveFragmentHomeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The list order is the page order; with chat blocked there are three pages, and the mine
        // tab moves from index 3 to index 2.
        List<TabData> tabs = new ArrayList<>();
        tabs.add(new TabData(R.string.qlove_home_guest, R.drawable.qlove_home_guest_icon, GuestFragment.class));
        tabs.add(new TabData(R.string.qlove_home_love, R.drawable.qlove_home_love_icon, LoveFragment.class));
        if (!Components.shouldBlockChat()) {
            tabs.add(new TabData(R.string.qlove_home_message, R.drawable.qlove_home_message_icon, MessageFragment.class));
        }
        tabs.add(
                new TabData(R.string.qlove_home_mine, R.drawable.qlove_home_mine_icon, PersonalCenterFragment.class));


        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        for (TabData tab : tabs) {
            // Pages get empty titles; labels and icons go to the bottom bar through setTabs.
            creator.add("", tab.fragment);
        }
        FragmentStatePagerItemAdapter fragmentStatePagerItemAdapter = new FragmentStatePagerItemAdapter(
                getChildFragmentManager(), creator.create()) {
            // A state adapter can recreate or restore page fragments, so the listener and the
            // guest reference are set on every instantiation, not just once.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof BaseHomeFragment) {
                    ((BaseHomeFragment) fragment).setFragmentVisibleChangedListener(HomeFragment2.this);
                }
                if (fragment instanceof GuestFragment) {
                    guestFragment = (GuestFragment) fragment;
                }
                return fragment;
            }
        };
        // A limit of 3 keeps every page alive, because from any of at most four positions the
        // other pages are no more than three away.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(fragmentStatePagerItemAdapter);
        // The bar is bound to the pager before setTabs and before switchTab, which goes through
        // the bar.
        binding.bottomBar.setViewPager(binding.viewPager);
        binding.bottomBar.setTabs(tabs);

        String tabName;
        // The argument takes priority over the configured default, and that default falls back to
        // "room", which is the love tab.
        if (getArguments() != null && getArguments().containsKey("qlove_tab")) {
            tabName = getArguments().getString("qlove_tab");
            // 消费后立刻清除
            getArguments().remove("qlove_tab");
        } else {
            tabName = ApplicationUtils.getStartManager().getStringValue("appHomeTabDefault", "room");
        }
        // A null or unrecognised name matches no branch and leaves the bar on its current tab.
        switchTab(tabName);

        RedDotManager.getInstance().loadRedDot();

        mTipsHandler = new HomeDailyTaskTipsHandler(binding.viewTaskTips);

        registerTabListener();

        checkNotice();
    }

    /**
     * On success the notice URL is queued as a web popup with priority 1000 in the global popup
     * manager instead of being shown directly; bindUntilEvent stops delivery once the fragment is
     * destroyed.
     */
    private void checkNotice() {
        ApiManager.getInstance().getService(BizBaseService.class)
                .getNotice("https://cdn.example/qlove/qlove_notice_2.json")
                .compose(QuScheduler.<String>composeThread())
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(final String url) {
                        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                            @Override
                            protected BasePopupView showPopup() {
                                // Returning null here means no dialog is created for this queued
                                // entry.
                                if (ApplicationUtils.getApplication() == null) {
                                    return null;
                                }
                                return QuWebCenterPop.showDialog(HomeFragment2.this.getContext(), url, null);
                            }

                            @Override
                            public int getPriority() {
                                return 1000;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void registerTabListener() {
        binding.bottomBar.addOnTabListener(onTabChangeListener);
    }

    private void switchTab(String tabName) {
        if ("user".equals(tabName)) {
            binding.bottomBar.showFragment(R.string.qlove_home_guest);
        } else if ("message".equals(tabName)) {
            binding.bottomBar.showFragment(R.string.qlove_home_message);
        } else if ("mine".equals(tabName)) {
            binding.bottomBar.showFragment(R.string.qlove_home_mine);
        } else if ("room".equals(tabName)) {
            binding.bottomBar.showFragment(R.string.qlove_home_love);
        }
    }

    /**
     * Tabs are identified by their title string resource ids, so this is true only while the
     * message tab is selected.
     */
    public boolean isMessageTab() {
        return binding.bottomBar.getCurrentTab() == R.string.qlove_home_message;
    }

    @Override
    public void onFragmentVisibleChanged(Fragment fragment, boolean isVisible) {
        // Only the guest and love tabs are tracked; reports from other fragments change neither
        // flag.
        if (fragment instanceof GuestFragment) {
            guestFragmentVisible = isVisible;
        } else if (fragment instanceof LoveFragment) {
            loveFragmentVisible = isVisible;
        }
        boolean visible = guestFragmentVisible || loveFragmentVisible;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.bottomBar.checkMineRedPoint();
            // Handles a tab argument that was put back after the first use; removing it again
            // keeps later resumes from switching.
            if (getArguments() != null && getArguments().containsKey("qlove_tab")) {
                String tabName = getArguments().getString("qlove_tab");
                // 消费后立刻清除
                getArguments().remove("qlove_tab");
                switchTab(tabName);
            }
        }
        // The tips handler only exists after onViewCreated, which is why it is null-checked.
        if (mTipsHandler != null) {
            mTipsHandler.handle();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so feedback events arrive only while
        // the view exists.
        BusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        BusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread for the TRIGGER_FEED_BACK tag.
     */
    @BusUtils.Bus(tag = "TRIGGER_FEED_BACK", threadMode = BusUtils.ThreadMode.MAIN)
    public void onFeedBack(FeedBackEvent event) {
        QuLogUtils.d("HomeFragment2",
                "onFeedBack TRIGGER_FEED_BACK Event, this = " + this + ", qid =" + event.qid);
        showFeedbackDialog(event);
    }

    private void showFeedbackDialog(final FeedBackEvent event) {
        if (binding != null) {
            // Shown after 500 ms; the context check after the delay skips the dialog if the
            // fragment was detached in the meantime, and without a binding the event is dropped.
            binding.bottomBar.postDelayed(() -> {
                if (getContext() == null) {
                    return;
                }
                DatingFeedBackDialog.showDatingFeedBackDialogFromHomePage(getContext(), event.qid, event.userType, null);
            }, 500);
        }
    }

    /**
     * Unmatched ids return "unkown", spelled as here, so that exact string reaches the report.
     */
    private String parseType(int tabId) {
        if (R.string.qlove_home_guest == tabId) {
            return "recommend";
        } else if (R.string.qlove_home_love == tabId) {
            return "blind_date";
        } else if (R.string.qlove_home_message == tabId) {
            return "message";
        } else if (R.string.qlove_home_mine == tabId) {
            return "mine";
        } else {
            return "unkown";
        }
    }

    @Override
    protected void onViewDestroyed() {}
}
