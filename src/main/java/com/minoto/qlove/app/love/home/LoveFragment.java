/*
 * Home screen fragment that inflates its view binding, wires a search entry and an open button,
 * and pushes visibility changes to an embedded room tab. onViewCreated sets up the listeners,
 * registers for bus events and logs a page view, and onViewDestroyed unregisters. checkVisible and
 * onPause both report visibility to roomTab. Both bus handlers end in updateOpenViewStatus, so the
 * open button's state is refreshed whenever role or user info changes. Which report event is sent
 * depends on whether the account is not an anchor and has gender value 2.
 */
package com.minoto.qlove.app.love.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.DevUtils;
import com.minoto.qlove.app.love.databinding.QloveLoveFragmentBinding;

public class LoveFragment extends BaseHomeFragment {

    /**
     * Assigned in inflateView; every later callback reaches its views through this field.
     */
    private QloveLoveFragmentBinding binding;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = QloveLoveFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initView();
        // Pairs with the unregister in onViewDestroyed, so the two @Bus handlers below only
        // receive events between these calls.
        BusUtils.register(this);
        ReportUtils.createBuild()
                .page("blind_date")
                .event("view_page")
                .report();
    }

    @Override
    protected void onViewDestroyed() {
        BusUtils.unregister(this);
    }


    @Override
    protected void checkVisible() {
        super.checkVisible();
        // The room tab refreshes and is marked visible only when the fragment is both user-visible
        // and resumed; in any other state it is marked hidden.
        if (getUserVisibleHint() && isResumed()) {
            binding.roomTab.requestRefresh(true);
            binding.roomTab.viewVisibleChange(true);
        } else if (binding != null && binding.roomTab != null) {
            binding.roomTab.viewVisibleChange(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the room tab whatever the visible hint says.
        if (binding.roomTab != null) {
            binding.roomTab.viewVisibleChange(false);
        }
    }

    private void initView() {
        //首页顶部搜索按钮事件监听
        binding.tvSearch.setOnClickListener(v -> {
            ARouter.getInstance().build("/qlove_personal/page/search_activity").navigation();
            ReportUtils.createBuild()
                    .page("blind_date")
                    .event("search_click")
                    .report();
        });

        // In debug config a long press switches the API using the top task activity; returning
        // false leaves the long click unconsumed.
        binding.tvSearch.setOnLongClickListener(v -> {
            if (QuLoveConfig.get().isDebug() && ApplicationUtils.getTaskTop() != null) {
                DevUtils.switchApi(ApplicationUtils.getTaskTop());
            }
            return false;
        });

        //点击开播按钮事件
        binding.openView.setOnClickListener(v -> {
            // doAction runs first; the report event is then chosen by the same non-anchor and
            // gender value 2 rule used for the show event below.
            binding.openView.doAction();
            if (!QuAccountManager.getInstance().isAnchor()
                    && QuAccountManager.getInstance().getGender() == 2) {
                ReportUtils.createBuild()
                        .event("matchmaker_application_click")
                        .page("feed_date")
                        .report();
            } else {
                ReportUtils.createBuild()
                        .page("blind_date")
                        .event("broadcast_click")
                        .report();
            }
        });
        // Sent once per view creation, using the same audience rule as the click branch above, so
        // show and click events can be paired.
        if (!QuAccountManager.getInstance().isAnchor()
                && QuAccountManager.getInstance().getGender() == 2) {
            ReportUtils.createBuild()
                    .event("matchmaker_application_show")
                    .page("feed_date")
                    .report();
        }
        // Syncs the open button right after its click listener is attached.
        updateOpenViewStatus();
    }

    private void updateOpenViewStatus() {
        if (binding == null) {
            return;
        }
        binding.openView.updateState();
    }

    @BusUtils.Bus(tag = "USER_ROLE_UPDATED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserRoleUpdate() {
        // The role refresh runs before updateOpenViewStatus, so the button state is computed after
        // it.
        QuAccountManager.getInstance().updateAnchorRole();
        updateOpenViewStatus();
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_USER_INFO_UPDATED_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserInfoUpdate() {
        updateOpenViewStatus();
    }


}
