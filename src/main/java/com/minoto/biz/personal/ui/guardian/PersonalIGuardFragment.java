/*
 * Shows the user's guardian list, which guardian identity they are currently wearing, and whether
 * the wear privilege is switched on. The presenter fetches pages and calls back into
 * updateGuardianList, which appends items and records the wearer and the privilege flag. The
 * header is then redrawn by updateWearingInfo, and updateWearingInList copies the wearer into each
 * item's wearing flag. The two state fields, mWearAbilityState and mWearingGuardianModel, are also
 * changed by item toggles, presenter callbacks and results returned by the two launched pages.
 * Those results are told apart by their request codes in onActivityResult.
 */
package com.minoto.biz.personal.ui.guardian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.PersonalGuardianAdapter;
import com.minoto.biz.personal.bean.UserGuardianListModel;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.biz.personal.bean.UserGuardianWearModel;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutFragmentIGuardBinding;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;

public class PersonalIGuardFragment extends BaseFragment implements View.OnClickListener, IPersonalGuardianView {

    /**
     * Request codes that let onActivityResult tell the privilege-switch page result apart from the
     * wear-selection page result.
     */
    public static final int REQUEST_CODE_CHANGE_GUARD_STATE_SWITCH = 3390;
    public static final int REQUEST_CODE_CHANGE_GUARD_WEAR = 3391;
    private QlovePersonalLayoutFragmentIGuardBinding mGuardBinding;
    private PersonalGuardianPresenter mPresenter;
    /* 是否开启特权身份 */
    private boolean mWearAbilityState;

    /**
     * The guardian currently worn, or null when none is. Items are matched against it by qid, not
     * by reference, except in changeWearing, which looks it up with indexOf.
     */
    private UserGuardianModel mWearingGuardianModel;
    private PersonalGuardianAdapter mAdapter;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The container argument is not used, so the binding root is created without a parent.
        mGuardBinding = QlovePersonalLayoutFragmentIGuardBinding.inflate(LayoutInflater.from(getContext()));
        return mGuardBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        initStateView();
        initRecyclerView();
        // Runs before any data arrives: the adapter is empty and there is no wearer, so the bottom
        // bar stays hidden and the default avatar is shown.
        updateWearingInfo();
        setListener();
        // The presenter is created only once and kept if the view is recreated. It must exist
        // before refreshData below, which uses it without a null check.
        if(mPresenter == null) {
            mPresenter = new PersonalGuardianPresenter(this);
        }
        refreshData();
        mGuardBinding.ivAvatar.setOnClickListener(this);

        ReportUtils.createBuild().event("meguard_page_exposed").report();
    }

    private void updateWearingInfo() {
        updateWearAbilityState();
        // With the privilege off, the header is dimmed: a half-transparent white tint on the
        // avatar, matching the 0.5 alpha on the texts.
        if(mWearAbilityState) {
            mGuardBinding.ivAvatar.setColorFilter(null);
            mGuardBinding.tvNickname.setTextColor(Color.WHITE);
            mGuardBinding.tvGenderAge.setAlpha(1.0f);
            mGuardBinding.tvChangeWear.setAlpha(1.0f);
            mGuardBinding.tvDefaultNickname.setAlpha(1.0f);
        } else {
            mGuardBinding.ivAvatar.setColorFilter(0x80ffffff, PorterDuff.Mode.SRC_ATOP);
            mGuardBinding.tvNickname.setTextColor(0x80ffffff);
            mGuardBinding.tvGenderAge.setAlpha(0.5f);
            mGuardBinding.tvChangeWear.setAlpha(0.5f);
            mGuardBinding.tvDefaultNickname.setAlpha(0.5f);
        }

        // The wearing bar is shown only when the list has items. The exposure event fires only
        // when the bar goes from not visible to visible, so repeated redraws do not report it
        // again.
        boolean hasGuard = mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty();
        if(hasGuard) {
            if(mGuardBinding.clWearing.getVisibility() != View.VISIBLE) {
                mGuardBinding.clWearing.setVisibility(View.VISIBLE);
                ReportUtils.createBuild().event("meguard_bottom_exposed").report();
            }
        } else {
            if(mGuardBinding.clWearing.getVisibility() == View.VISIBLE) {
                mGuardBinding.clWearing.setVisibility(View.GONE);
            }
        }
        boolean hasWearing = mWearingGuardianModel != null;
        mGuardBinding.tvNickname.setVisibility(hasWearing ? View.VISIBLE : View.GONE);
        mGuardBinding.tvGenderAge.setVisibility(hasWearing ? View.VISIBLE : View.GONE);
        mGuardBinding.tvDefaultNickname.setVisibility(hasWearing ? View.GONE : View.VISIBLE);
        if(hasWearing) {
            // The avatar reloads only when the view's tag differs from the wearer's avatar. The
            // no-wearer branch clears the tag so a later wearer is not compared with a stale
            // value.
            if(!TextUtils.equals((CharSequence) mGuardBinding.ivAvatar.getTag(), mWearingGuardianModel.getAvatar())) {
                mGuardBinding.ivAvatar.setImage(mWearingGuardianModel.getAvatar());
            }
            mGuardBinding.tvNickname.setText(mWearingGuardianModel.getNickname());
            mGuardBinding.tvGenderAge.setGenderAndAge(mWearingGuardianModel.getGender(), mWearingGuardianModel.getAge());
            mGuardBinding.tvChangeWear.setText("切换佩戴");
        } else {
            mGuardBinding.ivAvatar.setImage(R.drawable.qlove_base_ic_def_avatar);
            mGuardBinding.ivAvatar.setTag("");
            mGuardBinding.tvChangeWear.setText("立即佩戴");
        }
    }

    /**
     * Marks only the item whose qid equals the wearer's as wearing and clears every other one. A
     * null wearer clears them all. Null items are skipped, then the whole list is redrawn.
     */
    private void updateWearingInList() {
        if(mAdapter != null && mAdapter.getData() != null) {
            for(UserGuardianModel userGuardianModel : mAdapter.getData()) {
                if(userGuardianModel == null) continue;
                userGuardianModel.setWearing(mWearingGuardianModel != null && TextUtils.equals(mWearingGuardianModel.getQid(), userGuardianModel.getQid()));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateWearAbilityState() {
        mGuardBinding.tvWearAbility.setText(mWearAbilityState ? "已开启" : "已关闭");
        // The adapter gets the same flag so rows can render against the current privilege state.
        if(mAdapter != null) mAdapter.setWearAbility(mWearAbilityState);
    }

    /**
     * 立即佩戴，更换佩戴
     */
    private void toChangeWear() {
        ReportUtils.createBuild().event("meguard_wearing_button_click").report();

        // With the privilege off, only a toast is shown. Otherwise the selection page opens, and
        // its pick comes back under REQUEST_CODE_CHANGE_GUARD_WEAR with a "wear" extra.
        if(!mWearAbilityState) {
            ToastUtils.showLong("佩戴特权开关没有打开，打开后才可佩戴特权哦");
        } else {
            ARouter.getInstance().build("/qlove_personal/page/personal_guard_wear_activity")
                    .withBoolean("bundle_key_wear_state", mWearAbilityState)
                    .navigation(getActivity(), REQUEST_CODE_CHANGE_GUARD_WEAR);
        }
    }

    private void initStateView() {
        mGuardBinding.statusLayout.setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.qlove_personal_ic_home_empty)
                .setTitle("还没有遇到喜欢的人，快去寻找吧"));

        // The error view's action retries by reloading from page 0.
        mGuardBinding.statusLayout.setStatusViewBuilder(ViewState.ERROR, new StatusViewBuilder()
                .hideSubtitle(true)
                .setIcon(R.drawable.lib_ui_ic_error)
                .setTitle("网络状况不好")
                .setAction(v -> refreshData()));
    }

    /**
     * Resets the presenter to page 0 before fetching. The adapter's existing items are not cleared
     * here, because updateGuardianList always appends.
     */
    private void refreshData() {
        mPresenter.setPage(0);
        mPresenter.getMyGuardianList();
    }

    /**
     * Load-more continues from the presenter's current page without resetting it. The null check
     * covers a callback arriving before the presenter exists.
     */
    private void loadData() {
        if(mPresenter != null) mPresenter.getMyGuardianList();
    }

    private void initRecyclerView() {
        // Starts with no data; pages are appended in updateGuardianList.
        mAdapter = new PersonalGuardianAdapter(null);

        mAdapter.setListener(new PersonalGuardianAdapter.OnGuardianItemListener() {
            @Override
            public void onPublicStateChange(UserGuardianModel model, boolean isPublic) {
                // The presenter receives the hidden flag, which is the inverse of isPublic. Its
                // result is an array of [qid, success].
                mPresenter.changeGuardInvisible(model.getQid(), !isPublic)
                        .subscribe(result -> {
                            String qid = (String) result[0];
                            boolean success = (boolean) result[1];

                            // On success, the first item with the returned qid becomes the current
                            // wearer, and the header and list are redrawn.
                            if(success) {
                                for(int i = 0; i < mAdapter.getData().size(); i ++) {
                                    UserGuardianModel guardianModel = mAdapter.getData().get(i);

                                    if(TextUtils.equals(guardianModel.getQid(), qid)) {
                                        updateCurWearModel(guardianModel);
                                        return;
                                    }
                                }
                            } else {
                                /* 如果隐身佩戴失败且隐身的佩戴身份恰好是失败的身份，取消佩戴该身份 */
                                if(mWearingGuardianModel != null && TextUtils.equals(qid, mWearingGuardianModel.getQid()) && !isPublic) {
                                    onSelectWear(qid, 0);
                                }
                            }
                        });

                // The guard_hide value is 1 when the item was made public and 0 when it was
                // hidden.
                ReportUtils.createBuild().event("meguard_hide_click")
                        .appendExtendInfo("guard_hide", String.valueOf(isPublic ? 1 : 0))
                        .report();
            }

            @Override
            public void onWearingChange(UserGuardianModel model, boolean wearing) {
            }
        });

        // A child click opens the info dialog for the clicked row. The empty check guards the
        // positional get.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(adapter.getData() != null && !adapter.getData().isEmpty()) {
                UserGuardianModel userGuardianModel = (UserGuardianModel) adapter.getData().get(position);
                showUserInfoDialog(userGuardianModel);
            }
        });

        RecyclerView recyclerView = mGuardBinding.recyclerView.getTargetView();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Scrolling to the end of the list calls loadData for the next page.
        mAdapter.setOnLoadMoreListener(() -> loadData(), mGuardBinding.recyclerView.getTargetView());
    }

    private void showUserInfoDialog(UserGuardianModel userGuardianModel) {
        // The qid must be non-empty and parse as a long. A NumberFormatException is logged and the
        // dialog skipped, but the click is still reported.
        if(userGuardianModel != null && !TextUtils.isEmpty(userGuardianModel.getQid())) {
            try {
                IPersonalApi personalApi = (IPersonalApi) UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
                personalApi.showUserInfoDialog(getActivity(), Long.parseLong(userGuardianModel.getQid()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                QuLogUtils.e("guardian", "error:qid format long");
            }

            ReportUtils.createBuild().event("meguard_head_click").report();
        }
    }

    private void setListener() {
        mGuardBinding.tvWearAbility.setOnClickListener(this);
        mGuardBinding.ivArrowRight.setOnClickListener(this);
        mGuardBinding.tvChangeWear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow and the privilege text both open the privilege-switch page.
        if (id == R.id.iv_arrow_right
                || id == R.id.tv_wear_ability) {
            toGuardWearSwitchActivity();
        } else if(id == R.id.tv_change_wear) {
            toChangeWear();
        } else if(id == R.id.iv_avatar) {
            if(mWearingGuardianModel != null) showUserInfoDialog(mWearingGuardianModel);
        }
    }

    private void toGuardWearSwitchActivity() {
        // The page receives the current state so it can start from it, and its result is read in
        // onActivityResult.
        ARouter.getInstance().build("/qlove_personal/page/personal_guard_wear_switch_activity")
                .withBoolean("bundle_key_wear_state", mWearAbilityState)
                .navigation((Activity) getContext(), REQUEST_CODE_CHANGE_GUARD_STATE_SWITCH);

        ReportUtils.createBuild().event("meguard_wearing_switch_click").report();
    }


    @Override
    public void updateGuardianList(UserGuardianListModel userGuardianListModel) {
        // The refresh and load-more indicators are stopped first, whatever the response holds.
        mGuardBinding.recyclerView.refreshCompleted();
        mAdapter.loadMoreComplete();

        if(userGuardianListModel != null && userGuardianListModel.getGuardianModels() != null
                && !userGuardianListModel.getGuardianModels().isEmpty()) {
            mGuardBinding.statusLayout.setView(ViewState.CONTENT);

            UserGuardianWearModel wearingModel = userGuardianListModel.getWearingModel();
            if(wearingModel != null) {
                // An identitySetting of 1 means the privilege is on; any other value means off.
                mAdapter.setWearAbility(wearingModel.getIdentitySetting() == 1);
            }

            mAdapter.addData(userGuardianListModel.getGuardianModels());
            if(wearingModel != null) {
                // The wearer is replaced only when the response names one with a different qid. If
                // the qid is the same, the existing object is kept. If no wear item is returned,
                // the current wearer stays.
                if(wearingModel.getWearItem() != null
                        && (mWearingGuardianModel == null || !TextUtils.equals(mWearingGuardianModel.getQid(), wearingModel.getWearItem().getQid()))) {
                    mWearingGuardianModel = wearingModel.getWearItem();
                }
                mWearAbilityState = wearingModel.getIdentitySetting() == 1;
                // The header is redrawn only when the response carries wear information.
                updateWearingInfo();
            }
        } else {
            // An empty page with no items loaded shows the empty state. An empty page after
            // earlier pages marks the end of the list and turns load-more off.
            if(mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                showEmpty();
            } else {
                mGuardBinding.recyclerView.setLoadMoreEnabled(false);
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void changeWearing(UserGuardianModel curWearingModel) {
        // This requires a current wearer. The previous wearer's row is cleared and redrawn, the
        // new model is stored, and only the header is refreshed, not the other rows.
        mWearingGuardianModel.setWearing(false);
        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(mWearingGuardianModel));
        mWearingGuardianModel = curWearingModel;
        updateWearingInfo();
    }

    @Override
    public void onSelectWear(String qid, int result) {
        // Clears the wearer only when result is 0 and the qid matches the current wearer. Any
        // other combination leaves the state unchanged.
        if(mWearingGuardianModel != null && TextUtils.equals(mWearingGuardianModel.getQid(), qid) && result == 0) {
            mWearingGuardianModel = null;
            updateWearingInfo();
            updateWearingInList();
        }
    }

    @Override
    public void onGuardInvisibleFail(String qid, boolean hide) {
        // Reverts the first item with this qid back to the opposite of the requested hide flag,
        // redraws that row, and shows a toast once.
        if(mAdapter != null && mAdapter.getData() != null) {
            for(int i = 0; i < mAdapter.getData().size(); i ++) {
                UserGuardianModel guardianModel = mAdapter.getData().get(i);
                if(guardianModel == null || !TextUtils.equals(guardianModel.getQid(), qid)) continue;
                guardianModel.setIsHidden(!hide);
                mAdapter.notifyItemChanged(i);
                ToastUtils.showLong("网络出错，切换身份失败");
                break;
            }
        }
    }

    @Override
    protected void onViewDestroyed() {
    }

    private void showEmpty() {
        mGuardBinding.statusLayout.setView(ViewState.EMPTY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing extra defaults to the current flag. Views are redrawn only when the flag
        // actually changed; for example, off to on refreshes the header and every row.
        if(requestCode == REQUEST_CODE_CHANGE_GUARD_STATE_SWITCH && resultCode == Activity.RESULT_OK && data != null) {
            boolean originalWearState = mWearAbilityState;
            mWearAbilityState = data.getBooleanExtra("bundle_key_wear_state", mWearAbilityState);
            if(originalWearState != mWearAbilityState) {
                updateWearingInfo();
                updateWearingInList();
            }
        } else if(requestCode == REQUEST_CODE_CHANGE_GUARD_WEAR && resultCode == Activity.RESULT_OK && data != null) {
            // The selected guardian comes back as the serializable "wear" extra. A null value
            // leaves the wearer unchanged.
            UserGuardianModel guardianModel = (UserGuardianModel) data.getSerializableExtra("wear");
            updateCurWearModel(guardianModel);
        }
    }

    /**
     * Ignores null, so a missing selection never clears the current wearer. A non-null model
     * replaces the wearer and refreshes both the header and the list.
     */
    private void updateCurWearModel(UserGuardianModel guardianModel) {
        if(guardianModel != null) {
            mWearingGuardianModel = guardianModel;
            updateWearingInfo();
            updateWearingInList();
        }
    }
}
