/*
 * Home tab that holds the guest list: it reports a page view once its views are created, and it
 * asks the list to refresh each time the shared visibility check finds it both visible and
 * resumed.
 */
package com.minoto.qlove.app.love.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.base.report.ReportUtils;
import com.minoto.qlove.app.love.databinding.QloveGuestFragmentBinding;

public class GuestFragment extends BaseHomeFragment {
    private QloveGuestFragmentBinding binding;

    @Override
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = QloveGuestFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Reported from the base class's view-created hook, not from the platform onViewCreated
        // override below.
        ReportUtils.createBuild().page("recommend").event("view_page").report();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void checkVisible() {
        super.checkVisible();
        // 可见时刷新数据
        if (getUserVisibleHint() && isResumed()) {
            // Runs on each resume and on each hint change to visible, so coming back to this tab
            // reloads the list.
            binding.guestTab.requestRefresh(true);
        }
    }

    @Override
    protected void onViewDestroyed() {}
}
