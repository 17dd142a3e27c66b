/*
 * Message screen: a friends shortcut with its own badge, above a ViewPager holding one chat-list
 * page whose custom tab carries a second badge. Badge counts come from RedDotManager, through
 * three listeners registered in onViewCreated and cleared in onViewDestroyed, and from a read of
 * the current RedDot when a page is selected. onResume, onPause and setUserVisibleHint pass
 * visibility to the child fragments through setChildFragmentUserVisible. Whenever the fragment is
 * visible and resumed, checkRefresh also reloads red dots and asks the child lists to refresh.
 */
package com.minoto.qlove.app.love.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.fragment.ChatListFragment;
import com.minoto.biz.message.fragment.MessageListFragment;
import com.minoto.biz.message.reddot.RedDot;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.widget.RedDotView;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.databinding.QloveMessageFragmentBinding;
import com.minoto.qlove.app.love.home.widget.MarkTabAppProvider;

import java.util.List;

public class MessageFragment extends BaseFragment {

    private QloveMessageFragmentBinding binding;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = QloveMessageFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Opens a generic container activity, passing the friends fragment route as an extra, then
        // logs the click.
        binding.tvMyFriends.setOnClickListener(v -> {
            ARouter.getInstance().build("/qlove_base/page/common_activity")
                    .withString("qlove_fragment_path", "/qlove_msg/page/chat/my_friends")
                    .navigation();
            ReportUtils.createBuild()
                    .page("message")
                    .event("friend_list")
                    .report();
        });
        // The adapter has one page, so position 0 is the chat list and tab 0 holds its badge.
        FragmentStatePagerItemAdapter mPagerAdapter = new FragmentStatePagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add("我的消息", ChatListFragment.class)
        .create()) {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Before the page is returned, the ChatListFragment gets showMsgHeader set to true
                // and lazy loading enabled; an existing Bundle is reused, so any other arguments
                // it holds are kept.
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof ChatListFragment) {
                    ChatListFragment chatListFragment = (ChatListFragment) fragment;
                    Bundle bundle = chatListFragment.getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putBoolean("showMsgHeader", true);
                    chatListFragment.setArguments(bundle);
                    chatListFragment.enableLazyLoad();
                }
                return super.instantiateItem(container, position);
            }
        };


        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RedDot redDot = RedDotManager.getInstance().getRedDot();
                if (redDot == null) {
                    return;
                }

                // Tab 0 shows chat and message counts combined, e.g. 3 chats and 2 messages give
                // 5.
                if (position == 0) {
                    setMarkCount(0, redDot.getChatCount() + redDot.getMessageCount());
                } else if (position == 1){
                    setMarkCount(1, redDot.getMessageCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.viewPager.setAdapter(mPagerAdapter);
        // Titles are looked up by position in createTabView, so this array must follow the
        // adapter's page order.
        binding.smartTabLayout.setCustomTabView(new MarkTabAppProvider(getContext(), new String[]{
                "我的消息"
        }));
        binding.smartTabLayout.setViewPager(binding.viewPager);
        // Passed as chat, message and friend listeners; each one updates a badge through a setter
        // that checks binding first.
        RedDotManager.getInstance().registerTabDotListener(chatTabListener, messageTabListener, friendTabListener);

        ReportUtils.createBuild()
                .page("message")
                .event("view_page")
                .report();
    }

    /**
     * The chat and message listeners both write to tab 0: each adds its new count to the other
     * count from the current RedDot, with a missing RedDot counted as 0. E.g. chat count 4 with 1
     * message gives 5.
     */
    private RedDotManager.RedDotListener chatTabListener = count -> {
        RedDot redDot = RedDotManager.getInstance().getRedDot();
        setMarkCount(0, count + (redDot == null ? 0 : redDot.getMessageCount()));
    };

    private RedDotManager.RedDotListener messageTabListener = count -> {
        RedDot redDot = RedDotManager.getInstance().getRedDot();
        setMarkCount(0, count + (redDot == null ? 0 : redDot.getChatCount()));
    };

    /**
     * Drives binding.redDot, the badge outside the tab strip, rather than a pager tab.
     */
    private RedDotManager.RedDotListener friendTabListener = count -> setFriendsRedCount(count);

    private void setMarkCount(int tabIndex, int count) {
        // Returns early when no view has been inflated yet.
        if (binding == null) {
            return;
        }
        // Finds the badge inside the custom tab view built by MarkTabAppProvider.
        RedDotView redDotView = binding.smartTabLayout.getTabAt(tabIndex)
                .findViewById(R.id.redDot);
        if (redDotView != null) {
            redDotView.setUnreadCount(count);
        }
    }

    private void setFriendsRedCount(int count) {
        if (binding == null) {
            return;
        }
        binding.redDot.setUnreadCount(count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a user-visible fragment refreshes data and shows its children; otherwise the
        // children are set hidden.
        if (getUserVisibleHint()) {
            checkRefresh();
            setChildFragmentUserVisible(true);
        } else {
            setChildFragmentUserVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides every child, so their hints stay in step with the parent.
        setChildFragmentUserVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the fragment resumes, so data is refreshed only
        // when both conditions hold; onResume covers the case where the hint was set first.
        if (isVisibleToUser && isResumed()) {
            checkRefresh();
            setChildFragmentUserVisible(true);
        } else {
            setChildFragmentUserVisible(false);
        }
    }

    /**
     * ifVisible starts at parentVisible and is ANDed with the hint of each child that is not the
     * current pager page, carrying over between iterations; each child then gets the running
     * value, and only if it differs from its hint. E.g. with parentVisible true, a hidden
     * non-current child early in the list makes every child after it hidden, including the current
     * page.
     */
    private void setChildFragmentUserVisible(boolean parentVisible) {
        // getChildFragmentManager needs an attached host, so a detached fragment returns here.
        if (getContext() == null) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        boolean ifVisible = parentVisible;
        for (Fragment f : fragments) {
            if (f != null) {
                if (getCurFragment() != f) {
                    ifVisible &= f.getUserVisibleHint();
                }
                if (ifVisible != f.getUserVisibleHint()) {
                    f.setUserVisibleHint(ifVisible);
                }
            }
        }
    }

    /**
     * Returns null without a binding or when the adapter is not a FragmentStatePagerItemAdapter;
     * then every child counts as non-current.
     */
    private Fragment getCurFragment() {
        if (binding == null
                || !(binding.viewPager.getAdapter() instanceof FragmentStatePagerItemAdapter)) {
            return null;
        }
        FragmentStatePagerItemAdapter adapter = (FragmentStatePagerItemAdapter) binding.viewPager.getAdapter();
        return adapter.getPage(binding.viewPager.getCurrentItem());
    }

    private void checkRefresh() {
        // Red dots are reloaded first. Then ChatListFragment children get checkRefresh and
        // MessageListFragment children get onRefresh; other child types are skipped.
        RedDotManager.getInstance().loadRedDot();
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (ObjectUtils.isNotEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ChatListFragment) {
                    ((ChatListFragment)fragment).checkRefresh();
                } else if (fragment instanceof MessageListFragment) {
                    ((MessageListFragment)fragment).onRefresh();
                }
            }
        }
    }

    @Override
    protected void onViewDestroyed() {
        // Clears the tab dot listeners registered in onViewCreated.
        RedDotManager.getInstance().clearTabDotListener();
    }
}
