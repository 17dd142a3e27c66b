/*
 * Shows the dating rooms fetched page by page from PersonApis.indexRoomList in a swipe-refresh
 * list backed by mRoomData, with a banner entry added after each successful refresh. onRefresh
 * resets page to 1 and requests again, and onLoadMore requests the current page. Each non-empty
 * answer advances page, so page always names the next page to fetch. An empty or failed answer
 * switches this layout to the empty or error state on a refresh, and ends or fails load-more
 * otherwise. A tap gathers the loaded rooms, skipping other entries, and hands them with the
 * tapped index and paging data to the live room module.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.DatingAdapter;
import com.minoto.biz.personal.banner.QloveBannerRepo;
import com.minoto.biz.personal.bean.AdBannerBean;
import com.minoto.biz.personal.bean.HomeListData;
import com.minoto.biz.personal.bean.HomeTabData;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutHomeListBinding;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;
import com.minoto.lib.ui.refresh.OnSwipeListener;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The dating tab of the home page: the rooms now dating, page by page, with the home banner among
 * them. A tap enters the room, with the loaded rooms handed on so the live room can page through
 * them.
 */
public class RoomTab extends MultipleStatusLayout implements OnSwipeListener {
    /**
     * Rooms asked for per request; the same value goes to the live room in EnterRoomInfo.pageSize.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Index where the banner entry is inserted, clamped to the list size, so with 3 entries loaded
     * it goes at index 3, the end.
     */
    private static final int BANNER_POSITION = 4;
    /**
     * Milliseconds between banner pages while the tab is visible.
     */
    private static final int BANNER_TURN_MS = 5000;

    private final QlovePersonalLayoutHomeListBinding listBinding;
    /**
     * Shared with mAdapter, which reads it directly, so each change here is followed by
     * notifyDataSetChanged; it holds room entries and banner entries alike.
     */
    private final List<HomeTabData> mRoomData = new ArrayList<>();
    private final DatingAdapter mAdapter;
    /**
     * Next page to request: 1 after onRefresh, and raised only by a non-empty answer.
     */
    private int page = 1;
    /**
     * Set by the first requestRefresh call of either kind, after which forced calls do nothing.
     */
    private boolean hasRequestRefresh;

    public RoomTab(Context context) {
        this(context, null);
    }

    public RoomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflates with this view as parent, so the list layout becomes this status layout's
        // content.
        listBinding = QlovePersonalLayoutHomeListBinding.inflate(LayoutInflater.from(context), this);

        setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.qlove_personal_ic_home_empty)
                .setTitle("暂无相亲房间"));
        // The error view's action reruns onRefresh, which restarts from page 1.
        setStatusViewBuilder(ViewState.ERROR, new StatusViewBuilder().hideSubtitle(true)
                .setIcon(R.drawable.lib_ui_ic_error)
                .setTitle("网络状况不好")
                .setAction(v -> onRefresh()));

        mAdapter = new DatingAdapter(mRoomData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> enterRoom(position));
        // Load-more is driven by scrolling the swipe view's RecyclerView and calls onLoadMore.
        mAdapter.setOnLoadMoreListener(this::onLoadMore, listBinding.swipeRecyclerView.getTargetView());
        listBinding.swipeRecyclerView.getTargetView().setAdapter(mAdapter);
        listBinding.swipeRecyclerView.setOnSwipeListener(this);
    }

    /** Refreshes the list; with force only the first time. */
    public void requestRefresh(boolean force) {
        // A forced call only refreshes if no refresh was ever requested; a non-forced call always
        // refreshes.
        if (force && hasRequestRefresh) {
            return;
        }
        hasRequestRefresh = true;
        // Starts the refresh on the swipe view itself; this class's onRefresh is the
        // OnSwipeListener callback registered in the constructor.
        listBinding.swipeRecyclerView.requestRefresh();
    }

    /** Turns the banner while the tab is shown, and stops it while it is not. */
    public void viewVisibleChange(boolean visible) {
        ViewGroup list = listBinding.swipeRecyclerView.getTargetView();
        // Only rows currently attached as children are searched, so a banner scrolled out of the
        // list is neither started nor stopped here.
        for (int i = 0; i < list.getChildCount(); i++) {
            ConvenientBanner banner = list.getChildAt(i).findViewById(R.id.convenientBanner);
            if (banner != null) {
                if (visible) {
                    banner.startTurning(BANNER_TURN_MS);
                } else {
                    banner.stopTurning();
                }
            }
        }
    }

    /** The first room of the list, or null before one is loaded. */
    public RoomItemData getFirstItem() {
        for (HomeTabData data : mRoomData) {
            // Skips banner entries, so a banner placed at index 0 is never returned.
            if (data.getItemType() == HomeTabData.HOME_TAB_DATING_ITEM) {
                return data.getRoomItemData();
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clears the banner repository before the room request, ahead of requestBannerData being
        // called on a successful refresh.
        QloveBannerRepo.getInstance().clearData();
        requestRooms(true);
    }

    @Override
    public void onLoadMore() {
        requestRooms(false);
    }

    private void requestRooms(boolean isRefresh) {
        // isRefresh is passed on to the API along with the page number and size.
        PersonApis.indexRoomList(isRefresh, page, PAGE_SIZE)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<HomeListData<RoomItemData>>() {
                    @Override
                    public void onNext(HomeListData<RoomItemData> data) {
                        // Ends the pull-to-refresh indicator whether this was a refresh or a
                        // load-more.
                        listBinding.swipeRecyclerView.refreshCompleted();
                        if (data == null || ObjectUtils.isEmpty(data.getList())) {
                            if (isRefresh) {
                                // On an empty refresh the old rooms are dropped and the empty
                                // state is shown; on an empty load-more, load-more is marked ended
                                // and page is left unchanged.
                                mAdapter.loadMoreComplete();
                                mRoomData.clear();
                                mAdapter.notifyDataSetChanged();
                                setViewState(ViewState.EMPTY);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            return;
                        }
                        // Raised only after a non-empty answer, so a failed or empty load-more
                        // asks for the same page next time.
                        page++;
                        mAdapter.loadMoreComplete();
                        if (isRefresh) {
                            mRoomData.clear();
                            // The banner is added in a callback, after mRoomData is cleared. If
                            // the callback runs before the loop below, the list is still empty and
                            // the banner lands at index 0; if it runs after, the banner lands at
                            // index 4.
                            QloveBannerRepo.getInstance().requestBannerData(() ->
                                    addBanner(QloveBannerRepo.getInstance().getBanners()));
                        }
                        for (RoomItemData item : data.getList()) {
                            mRoomData.add(new HomeTabData(HomeTabData.HOME_TAB_DATING_ITEM, item));
                        }
                        mAdapter.notifyDataSetChanged();
                        setViewState(ViewState.CONTENT);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        listBinding.swipeRecyclerView.refreshCompleted();
                        // A failed refresh shows the error state with its retry action; a failed
                        // load-more only marks load-more failed, keeping the loaded rooms.
                        if (isRefresh) {
                            mAdapter.loadMoreComplete();
                            setViewState(ViewState.ERROR);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void addBanner(List<AdBannerBean> banners) {
        HomeTabData banner = new HomeTabData(HomeTabData.HOME_TAB_AD_BANNER_ITEM, banners);
        // Math.min keeps the insert index within the list, since add throws for an index above
        // size.
        mRoomData.add(Math.min(BANNER_POSITION, mRoomData.size()), banner);
        mAdapter.notifyDataSetChanged();
    }

    private void enterRoom(int position) {
        // Ignores taps outside the list and taps on any entry that is not a room.
        if (position < 0 || position >= mRoomData.size()
                || mRoomData.get(position).getItemType() != HomeTabData.HOME_TAB_DATING_ITEM) {
            return;
        }
        List<BaseRoomInfo> rooms = new ArrayList<>();
        int curPos = 0;
        for (int i = 0; i < mRoomData.size(); i++) {
            RoomItemData item = mRoomData.get(i).getRoomItemData();
            // Entries without room data or a room are skipped, and curPos counts only added rooms:
            // if entry 4 is skipped and position is 6, entries 0 to 3 and 5 come first, so curPos
            // is 5.
            if (item == null || item.getRoom() == null) {
                continue;
            }
            if (i == position) {
                curPos = rooms.size();
            }
            rooms.add(toRoomInfo(item));
        }
        // If no live room module is registered, the tap does nothing.
        ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
        if (liveRoomApi != null) {
            EnterRoomInfo info = new EnterRoomInfo();
            info.data = rooms;
            info.curPos = curPos;
            // page is the next page to fetch, so page - 1 is the last one loaded; after two
            // successful loads page is 3 and curPage is 2.
            info.curPage = page - 1;
            info.pageSize = PAGE_SIZE;
            liveRoomApi.goToLiveRoom(info);
        }
    }

    /**
     * The caller has checked getRoom() for null; the anchor is optional, and without one the
     * anchor qid and anchorUserInfo are left unset.
     */
    private static BaseRoomInfo toRoomInfo(RoomItemData data) {
        BaseRoomInfo info = new BaseRoomInfo();
        info.roomId = data.getRoom().getRoomId();
        info.playUrl = data.getRoom().getPlayUrl();
        if (data.getAnchor() != null) {
            info.setAnchorQid(data.getAnchor().getQid());
            DateUserInfo anchor = new DateUserInfo();
            anchor.nickname = data.getAnchor().getNickname();
            anchor.qid = data.getAnchor().getQid();
            anchor.avatar = data.getAnchor().getAvatar();
            info.anchorUserInfo = anchor;
        }
        return info;
    }
}
