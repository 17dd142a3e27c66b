/*
 * Shows a right-side drawer listing square entries fetched page by page from RoomApis, and opens
 * the live room for a tapped entry. The list is built and the first request starts only after the
 * drawer is shown. Responses go through updateList, which replaces or appends rows and ends
 * paging; failures and empty pages go to showError. mPage is shared by requests and response
 * handling: onRefresh resets it, and only a page with items advances it. The top activity's status
 * bar is hidden while the drawer shows and restored on dismiss.
 */
package com.minoto.liveroom.square;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.SquareListBean;
import com.minoto.liveroom.databinding.QloveLiveroomSquareListHeaderBinding;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.QEmptyView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.impl.DrawerPopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class SquareDrawerPopup extends DrawerPopupView implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page number to request. It starts at 1 and is incremented in onNext only after a
     * non-empty page, so an empty response makes the next load ask for the same page again.
     */
    private int mPage = 1;
    private SquareListAdapter squareListAdapter;
    private RecyclerView recyclerView;
    /**
     * When true, onBack returns false instead of using the base behaviour.
     */
    private boolean isFromBackPress = false;

    public SquareDrawerPopup(Context context, boolean isFromBackPress) {
        super(context);
        this.isFromBackPress = isFromBackPress;
    }

    @Override
    public boolean onBack() {
        if (isFromBackPress) {
            return false;
        }
        return super.onBack();
    }

    public static SquareDrawerPopup showSquare(Context context,boolean isFromBackPress) {
        SquareDrawerPopup squareDrawerPopup = new SquareDrawerPopup(context,isFromBackPress);
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .setAmount(0.2f)
                .popupPosition(PopupPosition.Right)
                .enableDrag(false)
                .asCustom(squareDrawerPopup)
                .showPopup();
        LiveRoomReport.reportEvent("love_square_show");
        return squareDrawerPopup;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_square_list;
    }


    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        // The list is built in this hook, so the first request starts only after the drawer has
        // been shown.
        initView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // If there is no top activity, the status bar is left unchanged.
        Activity topActivity = ApplicationUtils.getTaskTop();
        if (topActivity != null) {
            BarUtils.setStatusBarVisibility(topActivity, false);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Activity topActivity = ApplicationUtils.getTaskTop();
        if (topActivity != null) {
            BarUtils.setStatusBarVisibility(topActivity, true);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.qlove_liveroom_rl_square_list);
        squareListAdapter = new SquareListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        QloveLiveroomSquareListHeaderBinding headerViewBinding = QloveLiveroomSquareListHeaderBinding.inflate(LayoutInflater.from(getContext()));
        squareListAdapter.setHeaderView(headerViewBinding.getRoot());

        squareListAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(squareListAdapter);
        // Resets mPage to 1 and requests the first page. Later load-more requests continue from
        // whatever mPage the responses leave.
        onRefresh();

        squareListAdapter.setOnLoadMoreListener(this, recyclerView);
        squareListAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Keeps the header visible while the empty or error view is shown.
        squareListAdapter.setHeaderAndEmpty(true);

        squareListAdapter.setOnItemClickListener((adapter, view, position) -> {
            goToLiveRoom((SquareListAdapter) adapter, position);
        });
    }

    private void goToLiveRoom(SquareListAdapter adapter, int curPos) {
        LiveRoomReport.reportEvent("love_square_click");
        if (adapter != null) {
            List<SquareListBean.Item> data = adapter.getData();
            if (ObjectUtils.isEmpty(data)) return;
            // Rows without a room are skipped, so the list passed on may be shorter than the
            // adapter data; the position counts only the rooms before the clicked row.
            List<BaseRoomInfo> datas = new ArrayList<>();
            int roomPos = 0;
            // Example: rows [room A, row without room, room B, room C] with curPos 3 give datas
            // [A, B, C] and roomPos 2, which points at C.
            for (int i = 0; i < data.size(); i++) {
                SquareListBean.Item item = data.get(i);
                if (item != null && item.room != null) {
                    datas.add(item.room);
                    if (i < curPos) {
                        roomPos++;
                    }
                }
            }
            if (ObjectUtils.isEmpty(datas)) return;
            // The room is opened through the component module lookup. The drawer is dismissed only
            // after a non-empty room list has been handed over.
            ILiveRoomApi iLiveRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            EnterRoomInfo info = new EnterRoomInfo();
            info.data = datas;
            info.curPos = roomPos;
            iLiveRoomApi.goToLiveRoom(info);
            dismiss();
        }
    }

    private void onRefresh() {
        // Resets paging so the request asks for page 1. Whether rows are then replaced depends on
        // the page number the server returns.
        mPage = 1;
        requestSquareList();
    }

    private void requestSquareList() {
        RoomApis.getSquareList(mPage, DataCenter.getInstance().getAnchorQid())
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<SquareListBean>() {
                    @Override
                    public void onNext(SquareListBean squareListBean) {
                        // A null or empty response leaves mPage unchanged; updateList still runs
                        // and routes it to showError.
                        if (squareListBean != null && !ObjectUtils.isEmpty(squareListBean.list)) {
                            mPage++;
                        }
                        updateList(squareListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every request failure is treated as an error state, both on the first
                        // page and on load-more.
                        showError(true);
                    }
                });
    }

    private void showError(boolean requestEx) {
        if (squareListAdapter == null) return;
        // With no rows yet, an empty or error view replaces the list, and tapping it restarts from
        // page 1. With rows already loaded, the failure only ends load-more.
        if (ObjectUtils.isEmpty(squareListAdapter.getData())) {
            QEmptyView emptyNewView = new QEmptyView(getContext());
            emptyNewView.setDark(true);
            QEmptyView emptyView = requestEx ? emptyNewView.showError() : emptyNewView.showEmpty();
            squareListAdapter.setEmptyView(emptyView);
            squareListAdapter.getEmptyView().setOnClickListener(v -> {
                onRefresh();
            });
        } else {
            squareListAdapter.loadMoreEnd();
        }
    }

    private void updateList(SquareListBean squareListBean) {
        if (squareListBean == null) {
            showError(false);
            return;
        }
        if (ObjectUtils.isEmpty(squareListBean.list)) {
            showError(false);
            return;
        }
        if (squareListAdapter != null) {
            // Paging ends when the server's page reaches totalPage. For example, page 3 of
            // totalPage 3 ends load-more and still adds that page's rows.
            if (squareListBean.page >= squareListBean.totalPage) {
                squareListAdapter.loadMoreEnd();
            }
            // Page 1 or lower replaces the adapter data; later pages are appended.
            if (squareListBean.page <= 1) {
                squareListAdapter.setNewData(squareListBean.list);
            } else {
                squareListAdapter.addData(squareListBean.list);
            }
        }
        if (squareListAdapter != null) {
            squareListAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more reuses the same request, asking for the current mPage.
        requestSquareList();
    }
}
