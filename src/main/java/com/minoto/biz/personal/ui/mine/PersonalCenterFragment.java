package com.minoto.biz.personal.ui.mine;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.wallet.IWalletApi;
import com.minoto.api.wallet.bean.TopUpDiscountBean;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.personal.PersonalSpDataHelper;
import com.minoto.biz.personal.adapter.PersonalCenterAdapter;
import com.minoto.biz.personal.bean.UserDailyTaskBean;
import com.minoto.biz.personal.bean.UserDailyTaskResponseBean;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutFragmentPersonalCenterBinding;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.biz.personal.widget.menu.SimpleMenuItem;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements IPersonalCenterView {

    private PersonalCenterAdapter mAdapter;
    private PersonalCenterPresenter mPresenter;

    private QlovePersonalLayoutFragmentPersonalCenterBinding mMineBinding;

    @Nullable
    protected View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mMineBinding = QlovePersonalLayoutFragmentPersonalCenterBinding.inflate(LayoutInflater.from(getContext()));
        return mMineBinding.getRoot();
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        if (QuLoveConfig.get().isQLoveApp()) {
            mMineBinding.ivClose.setVisibility(View.GONE);
            mMineBinding.divider.setVisibility(View.GONE);
            mMineBinding.flMessage.setVisibility(View.GONE);
        }
        mMineBinding.ivClose.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        mMineBinding.tvApply.setOnClickListener(view -> {
            mMineBinding.tvApply.doAction();
            if (QuAccountManager.getInstance().isAnchor() || QuAccountManager.getInstance().getGender() != 2) {
                ReportUtils.createBuild().page("mine").event("broadcast_click").report();
            } else {
                ReportUtils.createBuild().event("matchmaker_application_click").page("mine").report();
            }
        });
        if (!QuAccountManager.getInstance().isAnchor() && QuAccountManager.getInstance().getGender() == 2) {
            ReportUtils.createBuild().event("matchmaker_application_show").page("mine").report();
        }
        mPresenter = new PersonalCenterPresenter(this);
        mPresenter.initData();
        ReportUtils.createBuild().page("mine").event("view_page").report();
    }

    private void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getMenuIndex(10));
        }
        QuAccountManager.getInstance().requestLatestUserInfo();
        refreshCertifyStatus();
        checkInfo();
        refreshDailyTaskInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            refreshData();
        }
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void initView(List<SimpleMenuItem> simpleMenuItems) {
        initRecyclerView(simpleMenuItems);
        mMineBinding.ivMessage.setOnClickListener(view -> {
            IChatApi chatApi = UquCompManager.getModule(IChatApi.class, IRootApi.class);
            chatApi.openMyMessage(getContext());
        });
        updateTvApplyText();
        if (QuAccountManager.getInstance().isAnchor()) {
            PersonalReport.reportEvent("mine", "broadcast_show");
        }
        IChatApi chatApi = UquCompManager.getModule(IChatApi.class, IRootApi.class);
        if (chatApi != null && chatApi.getUnreadMsgCnt() > 0) {
            mMineBinding.tvMsgCnt.setText(String.valueOf(chatApi.getUnreadMsgCnt()));
            mMineBinding.tvMsgCnt.setVisibility(View.VISIBLE);
        } else {
            mMineBinding.tvMsgCnt.setVisibility(View.GONE);
        }
    }

    private void checkInfo() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        if (!QuAccountManager.getInstance().hasBaseInfo() && !PersonalSpDataHelper.initInfoLimit()) {
            InitInfoDialog.showInitInfoDialog(getContext(), null, 4);
        } else {
            if (!QuAccountManager.getInstance().hasUploadAvatar() && !PersonalSpDataHelper.avatarUploadGuideLimit(1)) {
                UploadImageManager.getInstance().showAvatarUploadGuidePopup(getContext(), 1);
                PersonalSpDataHelper.addAvatarUploadGuideTimes(1);
            }
        }
    }

    public void initRecyclerView(List<SimpleMenuItem> simpleMenuItems) {
        mAdapter = new PersonalCenterAdapter(simpleMenuItems);
        mMineBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMineBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleMenuItem item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (item.getType()) {
                    case 10:
                        ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                                .withLong("qid", QuAccountManager.getInstance().getLongUserId())
                                .withInt("bundle_key_from", 5)
                                .navigation();
                        break;
                    case 9:
                        clickSettingItem();
                        break;
                    case 2:
                        clickCertify();
                        break;
                    case 16:
                        clickGuardianTab();
                        break;
                    case 17:
                        clickDailyTaskTab();
                        break;
                    case 18:
                        clickSingleGroupItem();
                        break;
                }
            }
        });
    }

    /**
     * 点击实名认证
     */
    private void clickCertify() {
        ARouter.getInstance().build("/qlove_liveroom/page/alipaycertifyactivity").navigation();
        PersonalReport.reportEvent("mine", "identification_click");
    }

    private void clickSingleGroupItem() {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return;
        }
        ARouter.getInstance().build("/qlove_base/page/browser_activity").withString("web_view_url",
                WebUtils.getWebUrl("single/index.html")).navigation();
        PersonalReport.reportEvent("mine", "single_group_click");
    }

    private void clickSettingItem() {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return;
        }
        ARouter.getInstance().build("/qlove_personal/page/personal_setting_activity").navigation();
        PersonalReport.reportEvent("mine", "general_click");
    }

    /**
     * 点击新手任务
     */
    private void clickDailyTaskTab() {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
        } else {
            ARouter.getInstance().build("/qlove_base/page/browser_activity").withString(
                    "web_view_url",
                    WebUtils.getWebUrl("novice-task/index.html")).navigation();
        }
        ReportUtils.createBuild().event("mine_click").appendExtendInfo("type", "poly_activity").page("mine").report();
    }

    private void clickGuardianTab() {
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
        } else {
            ARouter.getInstance().build("/qlove_personal/page/personal_guardian_activity").navigation();
        }
        ReportUtils.createBuild().event("guard_tab_entrance_click").page("mine").report();
    }

    private void refreshDailyTaskInfo() {
        final int menuDailyIndex = mAdapter.getMenuIndex(17);
        if (menuDailyIndex >= 0) {
            return;
        }
        ApiManager.getInstance().getService(PersonService.class).getDailyTaskInfo()
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<UserDailyTaskResponseBean>() {
                    @Override
                    public void onNext(UserDailyTaskResponseBean responseBean) {
                        if (responseBean != null && responseBean.getTaskInfo() != null) {
                            UserDailyTaskBean taskBean = responseBean.getTaskInfo();
                            String title = !TextUtils.isEmpty(taskBean.getSubTitle()) ? taskBean.getSubTitle() : "做任务，每日都能赚红包";
                            String desc = "去赚钱";
                            SimpleMenuItem item = new SimpleMenuItem(17);
                            item.setImgUrl("https://cdn.example/icqlove_personal_ic_menu_daily_task.png");
                            item.setTitle(title);
                            item.setDesc(desc);
                            mAdapter.getData().add(1, item);
                            mAdapter.notifyItemRangeChanged(1, mAdapter.getData().size());
                            PersonalReport.reportEvent("mine", "quest_show");
                        } else {
                            if (menuDailyIndex >= 0) {
                                mAdapter.remove(menuDailyIndex);
                            }
                        }
                    }
                });
    }

    private void refreshRechargeDiscount() {
        IWalletApi walletApi = UquCompManager.getModule(IWalletApi.class, IRootApi.class);
        if (walletApi != null) {
            walletApi.getTopUpInfo().subscribe(new HttpSubscriber<TopUpDiscountBean>() {
                @Override
                public void onNext(TopUpDiscountBean responseBean) {
                    if (responseBean != null) {
                        int menuIndex = mAdapter.getMenuIndex(6);
                        if (menuIndex > 0) {
                            SimpleMenuItem item = mAdapter.getData().get(menuIndex);
                            item.setShowRedDot(!responseBean.isTopUpBefore());
                            if (responseBean.getFirstTopUpConfig() != null) {
                                String desc = responseBean.getFirstTopUpConfig().getTips();
                                item.setDesc(responseBean.isTopUpBefore() ? "" : desc);
                            }
                            mAdapter.notifyItemChanged(menuIndex);
                        }
                    }
                }
            });
        }
    }

    @BusUtils.Bus(tag = "WALLET_ACCOUNT_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void refreshWalletAccount() {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getMenuIndex(10));
        }
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_USER_INFO_UPDATED_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void updatePersonInfo() {
        QuLogUtils.d("updatePersonInfo from event TAG_USER_INFO_UPDATED");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateTvApplyText();
    }

    @BusUtils.Bus(tag = "ACCOUNT_CERTIFY", threadMode = BusUtils.ThreadMode.MAIN)
    public void refreshCertify() {
        QuLogUtils.d("updatePersonInfo from event ACCOUNT_CERTIFY");
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getMenuIndex(2));
        }
        updateTvApplyText();
    }

    @BusUtils.Bus(tag = "USER_ROLE_UPDATED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserRoleUpdate() {
        QuLogUtils.d("onUserRoleUpdate");
        QuAccountManager.getInstance().updateAnchorRole();
        updateTvApplyText();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @BusUtils.Bus(tag = "IM_UNREAD_NOTIFY", threadMode = BusUtils.ThreadMode.MAIN)
    public void updateUnreadMsgCount(int cnt) {
        if (cnt > 0) {
            mMineBinding.tvMsgCnt.setText(String.valueOf(cnt));
            mMineBinding.tvMsgCnt.setVisibility(View.VISIBLE);
        } else {
            mMineBinding.tvMsgCnt.setVisibility(View.GONE);
        }
    }

    private void updateTvApplyText() {
        if (mMineBinding == null) {
            return;
        }
        mMineBinding.tvApply.updateState();
        boolean showDivider = !QuLoveConfig.get().isQLoveApp() && mMineBinding.tvApply.getVisibility() == View.VISIBLE;
        mMineBinding.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    private void refreshCertifyStatus() {
        ((ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class)).queryAuthStatus();
    }
}
