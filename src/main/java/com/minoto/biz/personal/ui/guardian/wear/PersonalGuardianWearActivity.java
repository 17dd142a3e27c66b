/*
 * Lists the current user's guardians in pages of 10 and lets the user pick one to wear. Each page
 * feeds updateWearList. That method fills the adapter, shows the empty state, or ends pagination,
 * and it closes the screen when the server reports the privilege switch is off. Radio taps arrive
 * through the adapter listener and move mCurSelectWear, while updateSelectUI redraws the old row
 * and the new row. Confirming calls changeWearing, which sends selectWear for the chosen guardian.
 * On success it marks that guardian as worn and closes the screen, and finish returns mWearing as
 * the "wear" extra.
 */
package com.minoto.biz.personal.ui.guardian.wear;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.blankj.utilcode.util.ToastUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.PersonalGuardianAdapter;
import com.minoto.biz.personal.bean.UserGuardianListModel;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.biz.personal.bean.UserGuardianWearModel;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivityGuardWearBinding;
import com.minoto.biz.personal.http.UserGuardianService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;

@Route(path = "/qlove_personal/page/personal_guard_wear_activity")
public class PersonalGuardianWearActivity extends BaseActivity{

    private QlovePersonalLayoutActivityGuardWearBinding mWearBinding;
    /**
     * Stays null until the server reports a worn guardian or a change succeeds. Matches are made
     * by reference or by equal qid.
     */
    private UserGuardianModel mWearing;
    private PersonalGuardianAdapter mAdapter;
    /**
     * The previous selection is kept only so updateSelectUI can clear its row.
     */
    private UserGuardianModel mLastSelectWear = null;
    private UserGuardianModel mCurSelectWear = null;
    /**
     * Holds the selection made at request time, so a tap made while selectWear is in flight does
     * not change which item is marked worn.
     */
    private UserGuardianModel mSelectToWear;
    /**
     * The zero-based page number for the next request. It rises only in onNext, so a failed page
     * is requested again on the next load-more.
     */
    private int mPage = 0;

    @Autowired(name = "bundle_key_wear_state")
    public boolean mWearAbility;

    @Override
    protected View getLayoutView() {
        mWearBinding = QlovePersonalLayoutActivityGuardWearBinding.inflate(LayoutInflater.from(this));
        return mWearBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mWearBinding.tvChangeCancel.setOnClickListener((v)-> {
            finish();
            ReportUtils.createBuild().event("switch_rights_page_no").report();

        });
        mWearBinding.ivBack.setOnClickListener((v)->finish());
        mWearBinding.tvChangeConfirm.setOnClickListener((v)-> {
            changeWearing();
            ReportUtils.createBuild().event("switch_rights_page_yes").report();

        });
        // The status view and adapter must exist before refreshData, because updateWearList uses
        // both.
        initStateView();
        initRecyclerView();
        refreshData();
        ReportUtils.createBuild().event("switch_rights_page_exposed").report();

    }

    @Override
    protected void onViewDestroyed() {

    }
    private UserGuardianService getService() {
        return ApiManager.getInstance().getService(UserGuardianService.class);
    }

    private void refreshData() {
        // This is only called from onViewCreated, while the adapter is still empty, so restarting
        // at page 0 and appending is enough.
        mPage = 0;
        loadData();
    }
    private void loadData() {
        HttpSubscriber<UserGuardianListModel> observer = new HttpSubscriber<UserGuardianListModel>() {
            @Override
            public void onNext(UserGuardianListModel guardianListModel) {
                updateWearList(guardianListModel);
                mPage += 1;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A null result goes down the same path as an empty page: the empty state if
                // nothing is loaded, otherwise the end of the list.
                updateWearList(null);
            }
        };
        getService().getWearGuardianList(new QuRequestUtil
                .Builder()
                .append("guardQid",QuAccountManager.getInstance().getUserId())
                .append("pageNo", mPage)
                .append("pageSize", 10)
                .build()).compose(QuScheduler.<UserGuardianListModel>composeThread())
                .compose(QuScheduler.<UserGuardianListModel>composeLifecycle(bindUntilEvent(Lifecycle.Event.ON_DESTROY)))
                .subscribe(observer);
    }

    private void changeWearing() {
        if (mCurSelectWear == null) {
            ToastUtils.showLong("请先选择佩戴");
            return;
        }
        // This rejects re-wearing the current guardian even when the selected object is a
        // different instance. For example, if the worn guardian has qid "a" and the selected item
        // also has qid "a", the request is skipped.
        if (mWearing != null
                && ((mWearing == mCurSelectWear)
                 || TextUtils.equals(mWearing.getQid(),mCurSelectWear.getQid()))) {
            ToastUtils.showLong("您已经佩戴了");
            return;
        }
        HttpSubscriber<UserGuardianModel> observer = new HttpSubscriber<UserGuardianModel>() {
            @Override
            public void onNext(UserGuardianModel guardianModel) {
                // mSelectToWear is used here rather than mCurSelectWear, so the item marked worn
                // is the one that was actually sent.
                mSelectToWear.setWearing(true);
                mWearing = mSelectToWear;
                ToastUtils.showLong("佩戴成功");
                // Every loaded item's flag is recomputed, so the previously worn guardian loses
                // its mark before the list redraws.
                for (UserGuardianModel item : mAdapter.getData()) {
                    item.setWearing(mWearing == item || TextUtils.equals(mWearing.getQid(), item.getQid()));
                }
                mAdapter.notifyDataSetChanged();
                // finish puts the new mWearing into the result.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showLong("网络出错，佩戴失败");
            }
        };
        mSelectToWear = mCurSelectWear;
        getService().selectWear(new QuRequestUtil.Builder()
                .append("targetId",mSelectToWear.getQid())
                .append("status", 1)
                .build()).compose(QuScheduler.<UserGuardianModel>composeThread())
                .compose(QuScheduler.<UserGuardianModel>composeLifecycle(bindUntilEvent(Lifecycle.Event.ON_DESTROY)))
                .subscribe(observer);
    }

    private void updateWearList(UserGuardianListModel guardianModel) {
        // The refresh and load-more indicators are stopped first, on both success and error.
        mWearBinding.recyclerView.refreshCompleted();
        mAdapter.loadMoreComplete();
        if (guardianModel == null || guardianModel.getGuardianModels() == null
                || guardianModel.getGuardianModels().isEmpty()) {
            // An empty response with nothing loaded yet means the user has no guardian identity.
            // An empty response after earlier pages means pagination is finished, so load-more is
            // disabled.
            if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                mWearBinding.statusLayout.setViewState(ViewState.EMPTY);
            } else {
                mAdapter.loadMoreEnd();
                mWearBinding.recyclerView.setLoadMoreEnabled(false);
            }
            return;
        }
        // The change/cancel bar appears only once at least one guardian has been loaded.
        if (mWearBinding.clChangeWear.getVisibility() != View.VISIBLE) {
            mWearBinding.clChangeWear.setVisibility(View.VISIBLE);
        }
        mWearBinding.statusLayout.setView(ViewState.CONTENT);
        UserGuardianWearModel wearModel = guardianModel.getWearingModel();
        if (wearModel != null) {
            // Any identitySetting other than 1, such as 0, means the privilege switch is off, so
            // the screen shows a toast and closes without adding the page.
            if (wearModel.getIdentitySetting() != 1) {
                ToastUtils.showLong("请先打开佩戴特权开关");
                finish();
                return;
            }
            // This runs only while mWearing is unset, so only the first page that reports a worn
            // item sets it and marks matches in that page.
            if (mWearing == null && wearModel.getWearItem() != null) {
                mWearing = wearModel.getWearItem();
                mWearing.setWearing(true);
                mAdapter.setWearAbility(wearModel.getIdentitySetting() ==1);
                for (UserGuardianModel it : guardianModel.getGuardianModels()) {
                    boolean isWearing = (mWearing == it) || TextUtils.equals(mWearing.getQid(), it.getQid());
                    it.setWearing(isWearing);
                    // The worn guardian is preselected only if the user has not picked anything
                    // yet, and only the first match is used.
                    if (isWearing && mCurSelectWear == null) {
                        mCurSelectWear = it;
                        mCurSelectWear.setSelectingToWear(true);
                    }
                }
            }
        }
        // Items are appended after their flags are set, so the adapter binds them with the correct
        // state.
        mAdapter.addData(guardianModel.getGuardianModels());
    }

    private void initStateView() {
        mWearBinding.statusLayout.setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.qlove_personal_ic_home_empty)
                .setTitle("当前没有成为守护身份，无法佩戴守护特权"));

    }

    private void initRecyclerView() {
        mAdapter = new PersonalGuardianAdapter(null);
        // Puts the adapter into selection mode, which shows the per-row radio buttons.
        mAdapter.setChoosingWear(true);
        mAdapter.setWearAbility(mWearAbility);
        mAdapter.setListener(new PersonalGuardianAdapter.OnGuardianItemListener() {
            @Override
            public void onPublicStateChange(UserGuardianModel model, boolean isPublic) {
            }

            @Override
            public void onWearingChange(UserGuardianModel it, boolean isWearing) {
                // The isWearing argument is ignored. Any callback makes the reported item the new
                // selection.
                mLastSelectWear = mCurSelectWear;
                mCurSelectWear = it;
                updateSelectUI();
                ReportUtils.createBuild().event("switch_rights_page_click").report();

            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getViewByPosition can return null, so a row click checks that row's radio only when
            // its view is found.
            RadioButton rbSelect = (RadioButton) adapter.getViewByPosition(position, R.id.rb_select_wear);
            if (rbSelect != null) {
                rbSelect.setChecked(true);
            }
        });
        RecyclerView recyclerView = mWearBinding.recyclerView.getTargetView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        final PersonalGuardianWearActivity that = this;
        // Each load-more requests the page held in mPage.
        mAdapter.setOnLoadMoreListener(() -> that.loadData(), mWearBinding.recyclerView.getTargetView());
    }

    /**
     * Clears the old row's flag and sets the new one, then refreshes just those two rows. If the
     * same item is tapped twice, last and current are the same object, so it is cleared and then
     * set again and stays selected.
     */
    private void updateSelectUI() {
        if (mAdapter != null && mAdapter.getData() != null) {
            if (mLastSelectWear != null) {
                mLastSelectWear.setSelectingToWear(false);
                int lastIndex = mAdapter.getData().indexOf(mLastSelectWear);
                mAdapter.notifyItemChanged(lastIndex);
            }
            if (mCurSelectWear != null) {
                mCurSelectWear.setSelectingToWear(true);
                int curIndex = mAdapter.getData().indexOf(mCurSelectWear);
                mAdapter.notifyItemChanged(curIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a guardian is worn. Otherwise the activity's default result
        // stands.
        if (mWearing != null) {
            Intent data = new Intent();
            data.putExtra("wear", mWearing);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (mWearing != null) {
            Intent data = new Intent();
            data.putExtra("wear", mWearing);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
