/*
 * Hosts the friends screen: a pager of three child lists (friends, invitations received,
 * invitations sent) driven by three tab views, with currentIndex keeping the two in step.
 * onViewCreated builds the pager and tabs, then posts the first changeTab so that a restored index
 * is applied; onClick and changeTab move the pager when a tab is tapped. When QuLoveConfig reports
 * the QLove app, it also shows an action bar, centers the tabs and listens on BusUtils for red-dot
 * updates, registering in onViewCreated and unregistering in onViewDestroyed under the same check.
 * Page-show reports are throttled to at most one per second.
 */
package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BusUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.databinding.QloveMessageFragmentFriendListBinding;
import com.minoto.biz.message.reddot.RedDotEvent;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ChatReportUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/qlove_msg/page/chat/my_friends")
public class MyFriendsFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = MyFriendsFragment.class.getSimpleName();
    private QloveMessageFragmentFriendListBinding friendListBinding;
    private View[] tabViews;
    /**
     * Index of the selected tab, and of the pager page, in tabViews order; saved under
     * "currentIndex" and restored with 0 as the default.
     */
    private int currentIndex = 0;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        friendListBinding = QloveMessageFragmentFriendListBinding.inflate(LayoutInflater.from(getContext()));
        return friendListBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        if (QuLoveConfig.get().isQLoveApp()) {
            friendListBinding.actionBar.setVisibility(View.VISIBLE);
            friendListBinding.back.setOnClickListener(this);
            // Zero-size views of weight 1 are placed at the start (index 0) and at the end of
            // llTab, so they split the spare width equally and the tabs between them sit centered.
            LinearLayout.LayoutParams leftLF = new LinearLayout.LayoutParams(0,0);
            leftLF.weight = 1;
            View view1 = new View(getContext());
            friendListBinding.llTab.addView(view1,0,leftLF);

            LinearLayout.LayoutParams rightLF = new LinearLayout.LayoutParams(0,0);
            rightLF.weight = 1;
            View view2 = new View(getContext());
            friendListBinding.llTab.addView(view2,rightLF);

            // These casts hold only while both views sit in a LinearLayout; each gets a 16 dp left
            // margin, converted to pixels for the screen density.
            LinearLayout.LayoutParams invitedLP = (LinearLayout.LayoutParams) friendListBinding.flInvited.getLayoutParams();
            invitedLP.leftMargin = ScreenUtil.dip2px(getContext(), 16);
            friendListBinding.flInvited.setLayoutParams(invitedLP);

            LinearLayout.LayoutParams requestLP = (LinearLayout.LayoutParams) friendListBinding.tvRequest.getLayoutParams();
            requestLP.leftMargin = ScreenUtil.dip2px(getContext(), 16);
            friendListBinding.tvRequest.setLayoutParams(requestLP);

            // This registration is paired with the unregister in onViewDestroyed, which runs under
            // the same app check.
            BusUtils.register(this);
            RedDotManager.getInstance().loadRedDot();
        }

        // Page order must match the tabViews order below (list, invited, request), because
        // changeTab uses one index for both; titles are empty because the tabs are separate views.
        FragmentPagerItems pages = FragmentPagerItems.with(getContext())
                .add("", FriendListFragment.class)
                .add("", FriendInvitedFragment.class)
                .add("", FriendMyInviteFragment.class)
                .create();
        FragmentStatePagerItemAdapter adapter =
                new FragmentStatePagerItemAdapter(
                        getChildFragmentManager(), pages);
        friendListBinding.viewPager.setAdapter(adapter);

        tabViews = new View[3];
        tabViews[0] = friendListBinding.tvList;
        tabViews[1] = friendListBinding.tvInvited;
        tabViews[2] = friendListBinding.tvRequest;
        for (View tab : tabViews) {
            tab.setOnClickListener(this);
        }

        // Posted so that it runs after this method returns; by then onViewStateRestored, which the
        // framework calls after the view is created, may have set currentIndex from saved state.
        friendListBinding.viewPager.post(() -> changeTab(tabViews[currentIndex]));
    }

    private long lastShowTime;

    /**
     * Reports only while the user-visible hint is true and more than 1000 ms have passed since the
     * last report; for example, setUserVisibleHint(true) at t followed by onResume at t+300 ms
     * gives one report. lastShowTime starts at 0, so the first qualifying call always reports.
     */
    private void tryReportShow() {
        if (getUserVisibleHint()) {
            final long currTime = System.currentTimeMillis();
            if (currTime - lastShowTime > 1000L) {
                lastShowTime = currTime;
                ChatReportUtils.report("myfriend_page_show", false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryReportShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryReportShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }
    }

    @Override
    public void onClick(View v) {
        // A tab click moves the pager and reports an entry type: 1 for list, 2 for invited and 3
        // for request, where 3 is also the initial value.
        if (v == friendListBinding.tvList || v == friendListBinding.tvInvited || v == friendListBinding.tvRequest) {
            changeTab(v);
            String type = "3";
            if (v == friendListBinding.tvList) {
                type = "1";
            } else if (v == friendListBinding.tvInvited) {
                type = "2";
            } else if (v == friendListBinding.tvRequest) {
                type = "3";
            }
            Map<String, String> map = new HashMap<>();
            map.put("myfriend_entry_type", type);
            ChatReportUtils.report("myfriend_page_click", true, map);
        } else if (v == friendListBinding.back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Marks only the given view as selected and records its index; a view that is not in tabViews
     * deselects every tab and leaves currentIndex unchanged. The pager jumps without animation,
     * and only if it is on another page.
     */
    private void changeTab(View view) {
        for (int i = 0;i < tabViews.length;i++) {
            View tv = tabViews[i];
            tv.setSelected(tv == view);
            if (tv == view) {
                currentIndex = i;
            }
        }
        if (friendListBinding.viewPager.getCurrentItem() != currentIndex) {
            friendListBinding.viewPager.setCurrentItem(currentIndex, false);
        }
    }

    @BusUtils.Bus(tag = RedDotManager.TAG_RED_DOT_UPDATE)
    public void onUpdateRedDot(RedDotEvent event) {
        if (friendListBinding != null) {
            friendListBinding.vRedPoint.setVisibility(event.getFriendCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onViewDestroyed() {
        if (QuLoveConfig.get().isQLoveApp()) {
            BusUtils.unregister(this);
        }
    }

}
