/*
 * Shows a centred popup of recommended matchers to a logged-in user, at most once per calendar
 * day. startCountdown marks the host as visible and, if the popup is still due, starts a timer
 * whose length comes from startup config. When the timer fires, showDialog fetches four items from
 * page 0 and, if the popup is still due and the host is still visible, queues the popup with the
 * global popup manager. The static timer and visibility flag are shared across these static calls.
 * Once the popup is built, configViews stores the current time, and the refresh button then loads
 * later pages four at a time.
 */
package com.minoto.biz.personal.ui.recommend;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ClickUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.HomeListData;
import com.minoto.biz.personal.bean.RecommendMatcherBean;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutViewRecommendMatcherBinding;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.utils.QLoveTimeUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.CenterPopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.List;

public class RecommendMatcherDialog extends CenterPopupView {
    /**
     * Holds the one pending countdown shared by the static methods; it is null when no countdown
     * is pending or after stopCountdown.
     */
    private static RxTimer mTimer;
    /**
     * Set by startCountdown and cleared only by stopCountdown(false). The response handler in
     * showDialog reads it, so no popup is queued after the host has stopped the countdown for
     * good.
     */
    private static boolean sVisible;
    /**
     * Startup-config key whose integer value is the countdown length in seconds.
     */
    private static final String SHOW_RECOMMEND_DIALOG_DURATION = "recommendDialogCountdown";

    /**
     * The first page fetched by showDialog. It must be set before configViews, because
     * initRecyclerView hands it to the adapter as the initial data.
     */
    private List<RecommendMatcherBean> mPreData;
    private RecommendAdapter mAdapter;
    private QlovePersonalLayoutViewRecommendMatcherBinding mBinding;

    /**
     * Next page for refresh requests. It starts at 1 because showDialog already loaded page 0, and
     * it only advances after a non-null response.
     */
    private int mPage = 1;
    /**
     * Drops refresh taps while a request is in flight; both onNext and onError set it back to
     * true.
     */
    private boolean mCanRefresh = true;

    /**
     * True when logged in and the stored timestamp is either absent (<= 0) or not from today. For
     * example, a timestamp from yesterday gives true, while one set this morning gives false.
     */
    private static boolean shouldShow() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return false;
        }
        long timestamp = QuSpUtils.getSharedlongData("sp_key_recommend_matcher_timestamp");
        return timestamp <= 0 || !QLoveTimeUtils.isToday(timestamp);
    }

    public static void startCountdown() {
        // The flag is set before the eligibility check, so it records the host as visible even
        // when no timer is started.
        sVisible = true;
        if (!shouldShow()) return;
        // The config value is in seconds: the default of 5 becomes 5 * 1000 = 5000 ms.
        int duration = ApplicationUtils.getStartManager().getIntValue(SHOW_RECOMMEND_DIALOG_DURATION, 5);
        mTimer = RxTimer.timer(duration * 1000, new RxTimer.IRxNextTimer() {
            @Override
            public void doNext() {
                showDialog();
            }
        });
    }

    /**
     * With isResume true, only the timer is dropped and sVisible stays as it is. With false, the
     * host is also marked not visible, which makes any pending showDialog response skip the popup.
     */
    public static void stopCountdown(boolean isResume) {
        if (mTimer != null) {
            if (mTimer.isRunning()) {
                mTimer.cancel();
            }
            mTimer = null;
        }
        if (!isResume) {
            sVisible = false;
        }
    }

    private static void showDialog() {
        // Clears the timer that just fired while keeping sVisible unchanged.
        stopCountdown(true);
        if (!RecommendMatcherDialog.shouldShow()) {
            return;
        }

        // Page 0 with a size of 4 is the first batch; later batches come from refreshData starting
        // at page 1.
        ApiManager.getInstance().getService(PersonService.class).getRecommendMatcherList(0, 4)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<HomeListData<RecommendMatcherBean>>() {
                    @Override
                    public void onNext(HomeListData<RecommendMatcherBean> result) {
                        // Eligibility and visibility are checked again because the reply arrives
                        // later. Meanwhile the user may have logged out, seen the popup, or left
                        // the host. A null or empty list queues nothing.
                        if (!RecommendMatcherDialog.shouldShow() || !sVisible || result == null
                                || result.getList() == null || result.getList().isEmpty()) return;
                        IPopupDlg dlg = new IPopupDlg() {
                            @Override
                            protected BasePopupView showPopup() {
                                // In the QLove app the top task activity hosts the popup;
                                // otherwise the application context is used, and the popup is
                                // attached to a FrameLayout found above the home view.
                                Context context = null;
                                if (QuLoveConfig.get().isQLoveApp()) {
                                    context = ApplicationUtils.getTaskTop();
                                } else {
                                    context = ApplicationUtils.getApplication();
                                }
                                RecommendMatcherDialog popupView = new RecommendMatcherDialog(context);
                                popupView.setPreData(result.getList());
                                UPopup.Builder builder = new UPopup.Builder(context)
                                        .hasShadowBg(true)
                                        .dismissOnTouchOutside(true)
                                        .enableDrag(false);

                                // Remains null in the QLove app, and also when no FrameLayout
                                // ancestor is found, so setDecorView then receives null.
                                ViewGroup frameLayout = null;
                                if (!QuLoveConfig.get().isQLoveApp()) {
                                    View homeView = ModuleUtils.getHomeView();
                                    frameLayout = getFrameLayout(homeView);
                                }
                                return builder.setDecorView(frameLayout)
                                        .asCustom(popupView)
                                        .showPopup();
                            }

                            // Climbs the parent chain from v and returns the nearest parent that
                            // is a FrameLayout. Returns null when v is null or the chain ends
                            // without one.
                            private ViewGroup getFrameLayout(View v) {
                                if (v == null) return null;
                                ViewParent parent = v.getParent();
                                if (parent != null && parent instanceof FrameLayout) {
                                    return (ViewGroup) parent;
                                }
                                return getFrameLayout((View) parent);
                            }
                        };
                        // Queued with priority 10 rather than shown directly; the global popup
                        // manager decides when showPopup runs relative to other queued popups.
                        dlg.setPriority(10);
                        GlobalPopupManager.getInstance().addPopupDlg(dlg);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    public RecommendMatcherDialog(Context context) {
        super(context);
    }

    private void setPreData(List<RecommendMatcherBean> list) {
        mPreData = list;
    }


    @Override
    public void requestData() {
    }

    @Override
    public void configViews() {
        View flContainer = findViewById(R.id.flContainer);
        // The binding is attached to the flContainer child instead of the popup's root view.
        mBinding = QlovePersonalLayoutViewRecommendMatcherBinding.bind(flContainer);

        initStateView();
        initRecyclerView();
        mBinding.tvRefresh.setOnClickListener(v -> refreshData());
        mBinding.ivClose.setOnClickListener(v -> dismiss());
        // Recording the time here makes shouldShow return false for the rest of the day, so later
        // countdowns neither fetch nor show again.
        QuSpUtils.setSharedlongData("sp_key_recommend_matcher_timestamp", System.currentTimeMillis());

    }

    private void initStateView() {
        mBinding.statusLayout.setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.qlove_personal_ic_home_empty)
                .setTitle("暂时没有推荐哟～")
        );
    }

    private void initRecyclerView() {
        // Starts from the preloaded page-0 list, so the grid has content without a request of its
        // own.
        mAdapter = new RecommendAdapter(mPreData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //防快速点击
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            RecommendMatcherBean item = (RecommendMatcherBean) adapter.getData().get(position);
            jump2LiveRoom(item.getAnchorQid());
        });

        RecyclerView targetView = mBinding.recyclerView.getTargetView();
        // Two columns in a vertical grid, so a batch of four fills two rows.
        targetView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(targetView);
    }


    /**
     * 跳直播间
     *
     * @param qid
     */
    private void jump2LiveRoom(long qid) {
        ILiveRoomApi iRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        if (iRoomApi != null) {
            iRoomApi.goToLiveRoom(qid);
        }
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_layout_view_recommend_matcher;
    }


    /**
     * 刷新
     */
    private void refreshData() {
        // Ignores taps until the previous refresh reply has arrived.
        if (!mCanRefresh) return;
        mCanRefresh = false;
        // The ON_DESTROY binding drops replies that arrive after the popup is destroyed.
        ApiManager.getInstance().getService(PersonService.class).getRecommendMatcherList(mPage, 4)
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<HomeListData<RecommendMatcherBean>>() {
                    @Override
                    public void onNext(HomeListData<RecommendMatcherBean> data) {
                        mCanRefresh = true;
                        if (data != null) {
                            // The page moves forward only after a non-null reply. For example, the
                            // first refresh requests page 1 and a success moves mPage to 2.
                            mPage++;
                            updateList(data.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCanRefresh = true;
                        // On failure the current items stay as they are; the empty state is shown
                        // only when the adapter has nothing to show.
                        if (mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().isEmpty())) {
                            mBinding.statusLayout.setViewState(ViewState.EMPTY);
                        }
                    }
                });
    }

    /**
     * 刷新
     *
     * @param list
     */
    private void updateList(List<RecommendMatcherBean> list) {
        // Ends any load-more progress state before the list is replaced.
        mAdapter.loadMoreComplete();
        // An empty batch with items already on screen means there is nothing further: the refresh
        // button is hidden and a toast is shown. With nothing on screen, the empty state is shown
        // instead.
        if (list == null || list.isEmpty()) {
            if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
                mBinding.tvRefresh.setVisibility(View.INVISIBLE);
                ToastUtils.showLong("没有更多啦～");
            } else {
                mBinding.statusLayout.setViewState(ViewState.EMPTY);
            }
            return;
        }
        mBinding.statusLayout.setView(ViewState.CONTENT);
        // setNewData replaces the whole list, so each refresh shows a new batch of four instead of
        // adding to the old one.
        mAdapter.setNewData(list);
    }
}
