/*
 * Bottom popup that shows an anchor's single-group members, the member count and a join or exit
 * button. configViews binds the layout, and initView then creates the presenter and a paged list
 * adapter with an empty view, loads the anchor's avatar with its guard frame, and asks for the
 * first page. The presenter calls back into updateTotalCount, setGroupStatus, updateDate,
 * loadMoreDate and the load-more end and complete methods. setGroupStatus also keeps the list's
 * first row and totalCount in step with the current user joining or leaving. setAnchorInfo must be
 * called before the popup builds its views, because initView reads anchorInfo fields directly.
 */
package com.minoto.liveroom.ui.singlegroup;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomDialogSinglegroupBinding;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.QEmptyView;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BottomPopupView;
import com.uq.uilib.popup.impl.dialog.ConfirmPopupDialog;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.SingleGroupListBean;

import io.reactivex.Flowable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 单身团
 */
public class SingleGroupDialog extends BottomPopupView implements QuLifecycleView {
    private QloveLiveroomDialogSinglegroupBinding binding;
    private SingleGroupAdapter adapter;
    private SingleGroupPresenter presenter;
    private DateUserInfo anchorInfo;
    /**
     * Member count shown in tvCount. The server value is set through updateTotalCount, and
     * setGroupStatus then moves it by one when the current user's own row is added or removed.
     */
    private int totalCount = 0;


    public SingleGroupDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_dialog_singlegroup;
    }

    @Override
    public void configViews() {
        super.configViews();
        // The binding is attached to the clSingleGroup root inside the layout returned by
        // getImplLayoutId, so it is only valid after configViews runs.
        binding = QloveLiveroomDialogSinglegroupBinding.bind(findViewById(R.id.clSingleGroup));
        initView();
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // The presenter is unsubscribed and nulled on dismiss, so clicks and load-more events that
        // arrive late fall through the null checks instead of starting new requests.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
    }

    public void setAnchorInfo(DateUserInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    private void initView() {
        presenter = new SingleGroupPresenter(this);
        presenter.subscribe();
        adapter = new SingleGroupAdapter(R.layout.qlove_liveroom_view_single_group_item);
        adapter.setEnableLoadMore(true);
        QEmptyView emptyView = new QEmptyView.Builder()
                .setEmptyDes("加入单身团，遇见适合的TA")
                .setEmptyResId(R.drawable.qlove_base_ic_empty_empty)
                .build(getContext()).showEmpty();
        adapter.setEmptyView(emptyView);
        // Load-more is tied to rvGroup. The presenter answers with loadMoreDate plus
        // onLoadMoreComplete, or with onLoadMoreEnd, which stops further requests.
        adapter.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                presenter.loadMore();
            }
        }, binding.rvGroup);
        binding.rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvGroup.setAdapter(adapter);
        binding.tvExitGroup.setOnClickListener(v -> {
            LiveRoomReport.reportEvent("singlegroup_out_click");
            showExitConfirm();
        });
        binding.tvJoinGroup.setOnClickListener(v -> {
            LiveRoomReport.reportEvent("singlegroup_join_click");
            if (presenter != null) {
                presenter.onJoinGroupClick();
            }
        });

        // The anchor's guard is fetched so its avatar can be drawn as a frame around the anchor's
        // photo. If the guard lookup fails, onErrorReturnItem still yields the plain avatar with
        // an empty frame, so the header image is set either way.
        Flowable.just(anchorInfo)
                .flatMap(anchorInfo -> {
                    Set<String> userIdSet = new HashSet<>();
                    userIdSet.add(anchorInfo.qid + "");
                    return QuAccountManager.getInstance().getGuardBatch(userIdSet)
                            .map(guardMap -> {
                                // guardMap is read by the numeric qid, while the request set holds
                                // the qid as a string. A missing entry gives an empty frame URL.
                                String frameAvatarUrl = guardMap.get(anchorInfo.qid) == null ?
                                        "" : guardMap.get(anchorInfo.qid).avatar;
                                return new Pair<>(anchorInfo.avatar, frameAvatarUrl);
                            })
                            .onErrorReturnItem(new Pair<>(anchorInfo.avatar, ""));
                })
                .compose(QuScheduler.composeThread())
                .subscribe(p -> binding.ivAvatar.asCircle().setBorderColor(0x66D8D8D8)
                        .setBorderWidth(ScreenUtil.dip2px(1.0F))
                        .setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_80)
                        .setFrameImage(p.second)
                        .setImage(p.first));


        binding.tvNickname.setText(anchorInfo.nickname + "的单身团");

        // The anchor must reach the presenter before refresh, since requestPage builds its request
        // from anchorInfo.qid.
        presenter.setAnchorInfo(anchorInfo);
        presenter.refresh();
        LiveRoomReport.reportEventAndRole("singlegroup_window_show",
                LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
    }

    void updateTotalCount(int totalCount) {
        this.totalCount = totalCount;
        binding.tvCount.setText("成员数：" + totalCount + "人");
    }

    /**
     * isJoin says whether the current user is now a member. isAction is true only after the user's
     * own join tap, which triggers the success prompt. item is the user's own row to add or
     * remove, and is null when the call comes from a page load.
     */
    void setGroupStatus(boolean isJoin, boolean isAction, SingleGroupListBean.ListBean item) {
        // While the room is live, both buttons stay hidden whatever isJoin is, but the list and
        // count below are still updated.
        if (DataCenter.getInstance().isLiving()) {//直播中,展示成员列表,不展示加入 退出
            binding.tvExitGroup.setVisibility(View.GONE);
            binding.tvJoinGroup.setVisibility(View.GONE);
        } else {
            binding.tvExitGroup.setVisibility(isJoin ? View.VISIBLE : View.GONE);
            binding.tvJoinGroup.setVisibility(!isJoin ? View.VISIBLE : View.GONE);
            if (!isJoin) {
                binding.tvJoinGroup.setBackground(
                        new DrawableCreator.Builder()
                                .setGradientColor(0xFFFD583F, 0xFFFF1270)
                                .setGradientAngle(0)
                                .setCornersRadius(ScreenUtil.dip2px(20.0F))
                                .build());
                binding.tvJoinGroup.setTextColor(Color.WHITE);
            }
        }

        if (isJoin && isAction && anchorInfo != null) {
            LiveRoomUtils.showJoinGroupSuccess(getContext(), this, anchorInfo.gender);
        }

        //更新列表数据
        if (adapter != null && item != null) {
            SingleGroupListBean.ListBean firstItem = null;
            if (!DataUtils.isEmpty(adapter.getData())) {
                firstItem = adapter.getData().get(0);
            }
            // Only the first row is compared. If a join arrives with 5 members and row 0 is
            // someone else, the self row is inserted at the top and the count becomes 6. An exit
            // with row 0 being self removes it and gives 5. A self row further down is left alone.
            if (isJoin && (firstItem == null || firstItem.getQid() != item.getQid())) {
                adapter.addData(0, item);
                totalCount++;
            } else if (!isJoin && firstItem != null && firstItem.getQid() == item.getQid()) {
                adapter.remove(0);
                totalCount--;
            }
            updateTotalCount(totalCount);
        }
    }


    /**
     * Used for page 1 and replaces the whole list. loadMoreDate appends later pages.
     */
    void updateDate(List<SingleGroupListBean.ListBean> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    void loadMoreDate(List<SingleGroupListBean.ListBean> list) {
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    void onLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    void onLoadMoreComplete() {
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * The confirm dialog is built on the top activity rather than on this popup's context. It is
     * skipped when there is no anchor or no activity.
     */
    private void showExitConfirm() {
        if (anchorInfo == null) {
            return;
        }
        Activity activity = ApplicationUtils.getTaskTop();
        if (activity == null) {
            return;
        }
        // A gender value of 1 picks one title word; any other value picks the other.
        String name = anchorInfo.gender == 1 ? "月老" : "红娘";
        ConfirmPopupDialog popupView = new ConfirmPopupDialog(activity);
        popupView.setTitleContent("确定退出\n" + name + anchorInfo.nickname + "的单身团吗？", "", "");
        popupView.setConfirmText("确定");
        popupView.setCancelText("取消");
        new UPopup.Builder(activity)
                .hasShadowBg(true)
                .setListener(new SimplePopupListener() {
                    @Override
                    public void onShow() {
                        LiveRoomReport.reportEvent("outgroup_popup_show");
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming only sends the exit request. The list and buttons change
                        // later, when the presenter calls setGroupStatus(false, false, selfRow)
                        // after the request succeeds.
                        if (presenter != null) {
                            presenter.onConfirmExitGroup();
                        }
                        LiveRoomReport.reportEvent("outgroup_confirm_click");
                    }

                    @Override
                    public void onCancel() {
                        LiveRoomReport.reportEvent("outgroup_cancel_click");
                    }

                    @Override
                    public void onDismiss() {
                    }
                })
                .autoDismiss(true)
                .asCustom(popupView)
                .showPopup();
    }


    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return null;
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {

    }
}
