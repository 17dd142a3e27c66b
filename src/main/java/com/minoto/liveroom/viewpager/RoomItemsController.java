/*
 * Holds the room list shared with RoomItemAdapter and keeps one page marked as the active room as
 * the ViewPager's selection changes. Both onPageSelected and the page transformer lead into
 * dealActualPageSelected. It demotes the previous page, promotes the new one, tells the listener,
 * and fetches more rooms from RoomApis when the last entry is reached. The list is seeded from
 * DataCenter's EnterRoomInfo, which also supplies the start position and paging state. Bus
 * handlers, registered in the constructor and dropped in destroy, switch or close the current page
 * and time the user's own connection for a feedback prompt.
 */
package com.minoto.liveroom.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.viewpager.CustomViewPager;
import com.minoto.liveroom.common.bean.RoomItemData;
import com.minoto.liveroom.common.bean.RoomListData;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.im.msg.AgreeApplyMessage;
import com.minoto.liveroom.im.msg.CloseRoomMessage;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.utils.ModuleUtils;
import com.minoto.liveroom.viewpager.item.RoomItemPager;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.event.FeedBackEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  直播间列表ViewPager适配器控制器
 */
public class RoomItemsController {

    private static final String TAG = "RoomItemsController";
    private final int FEED_BACK_TRIGGER_TIME = 180000;//提示反馈的最小间隔，需要满足两个条件：1、主播连接了用户3分钟以上2、用户离开直播间

    private final List<BaseRoomInfo> mRoomDatas;   //直播间数据集
    private CustomViewPager mVpRoomItems;                 //直播间列表ViewPager
    private RoomItemAdapter mRoomItemsAdapter;            //直播间滑动适配器
    private OnPageSelectedListener mOnPageSelectedListener;

    /**
     * Holds the hashCode of the last page handled by dealActualPageSelected; together with
     * mLastPager it filters repeat calls for the same page.
     */
    private int mLastTransformPageId = -1;                //上一个被Transform并选中的直播间id
    private View mLastPager = null;                       //上一个被切换过来的直播间
    private long selfConnectTime = 0;                 //用户连上主播的时间
    /**
     * Next server page for loadMore; it advances only after a non-empty response.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * One-shot marker: a position whose selection callback is ignored once, set only around
     * notifyDataSetChanged in resetDatas.
     */
    private int lastCacheIndex = -1;


    public RoomItemsController(CustomViewPager viewPager, Context context) {
        this.mVpRoomItems = viewPager;
        mRoomDatas = new ArrayList<>();

        //注册左右滑动回调
        mVpRoomItems.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page views carry their position as id, so findViewById(position) returns the
                // newly selected page.
                dealActualPageSelected(mVpRoomItems.findViewById(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The transformer runs for every page on each scroll step, and a page reaches position 0
        // only when it is exactly in view. dealActualPageSelected filters the repeat calls this
        // produces.
        mVpRoomItems.setPageTransformer(false, (ViewPager.PageTransformer) (page, position) -> {
            if (mVpRoomItems == null) {
                return;
            }

            //选中的Pager稳定后position会一直是0
            int id = mVpRoomItems.getCurrentItem();
            boolean isActiveId = (page.getId() == id) && (position == 0);
            if (isActiveId) {
                dealActualPageSelected(page, id);
            }
        });
        mVpRoomItems.setPagingEnabled(false);

        //初始化适配器
        mRoomItemsAdapter = new RoomItemAdapter(mRoomDatas, mVpRoomItems.getContext());
        mVpRoomItems.setAdapter(mRoomItemsAdapter);

        //设置初始数据
        resetDatas();

        //注册bus
        BusUtils.register(this);
    }

    /**
     * 重设数据
     */
    public void resetDatas() {
        // Clearing happens before the null check, so a missing EnterRoomInfo leaves an empty pager
        // with paging back at page 1, size 10.
        mRoomDatas.clear();
        LiveRoomUtils.clearRoomItemUtils();
        EnterRoomInfo enterRoomInfo = DataCenter.getInstance().getEnterRoomInfo();
        if (enterRoomInfo == null) {
            curPage = 1;
            pageSize = 10;
            mRoomItemsAdapter.notifyDataSetChanged();
            return;
        }
        List<BaseRoomInfo> data = enterRoomInfo.data;
        if (data != null) {
            for (BaseRoomInfo datum : data) {
                if (datum != null) {
                    // Null entries are skipped, and an entry is kept only when
                    // LiveRoomUtils.addQid returns true for its anchor qid.
                    if (LiveRoomUtils.addQid(datum.getAnchorQid())) {
                        mRoomDatas.add(datum);
                    }
                }
            }
        }
        // A selection callback for the current position that arrives during this
        // notifyDataSetChanged call is ignored once. Setting the marker back to -1 right after
        // disarms it.
        lastCacheIndex = mVpRoomItems.getCurrentItem();
        mRoomItemsAdapter.notifyDataSetChanged();
        lastCacheIndex = -1;
        int curPos = enterRoomInfo.curPos;
        // A curPos outside 0..size-1 leaves the current item as it is, for example curPos 5 with 3
        // kept rooms.
        if (curPos >= 0 && curPos < mRoomDatas.size()) {
            mVpRoomItems.setCurrentItem(curPos, false, true);
        }
        // Non-positive paging values fall back to page 1 and size 10.
        curPage = enterRoomInfo.curPage;
        if (curPage <= 0) {
            curPage = 1;
        }
        pageSize = enterRoomInfo.pageSize;
        if (pageSize <= 0) {
            pageSize = 10;
        }
    }

    /**
     * 添加一个直播间信息数据
     *
     * @param roomInfo
     * @param needScroll 是否滚动到该直播间
     */
    public void addItem(BaseRoomInfo roomInfo, boolean needScroll) {
        // Inserting at index 0 shifts every room one slot right, so the adapter's getItemPosition
        // sees changed anchors in cached slots and rebuilds them. Unlike resetDatas, the room is
        // added whatever addQid returns.
        mRoomDatas.add(0, roomInfo);
        LiveRoomUtils.addQid(roomInfo.getAnchorQid());
        mRoomItemsAdapter.notifyDataSetChanged();
        if (needScroll) {
            mVpRoomItems.setCurrentItem(0);
        }
    }

    /**
     * 如果这个qid在列表里面，直接切换viewPagerItem
     *
     * @param anchorQid
     * @return
     */
    public boolean addItem(long anchorQid) {
        // Returns false without moving when the list is empty or no entry has this anchor.
        // Otherwise the first match is selected.
        if (DataUtils.isEmpty(mRoomDatas)) {
            return false;
        }

        for (int i = 0; i < mRoomDatas.size(); i++) {
            BaseRoomInfo tmpInfo = mRoomDatas.get(i);
            if (tmpInfo == null) {
                continue;
            }
            if (tmpInfo.getAnchorQid() == anchorQid) {
                mVpRoomItems.setCurrentItem(i, false, true);
                return true;
            }
        }

        return false;
    }

    /**
     * 处理页面实际被选中
     *
     * @param page
     */
    private void dealActualPageSelected(View page, int pos) {
        // Consumes the marker set in resetDatas: the first call for that position is dropped and
        // the marker cleared.
        if (lastCacheIndex == pos) {
            lastCacheIndex = -1;
            return;
        }
        if (page == null) {
            return;
        }

        int curId = page.hashCode();

        // Same hash and same view means this page is already active. The transformer calls again
        // for a settled page, so without this check switchToMain and the listener would fire on
        // each call.
        if ((curId == mLastTransformPageId) && (mLastPager == page)) {
            return;
        }

        mLastTransformPageId = curId;

        //切换标识
        if (mLastPager instanceof RoomItemPager) {
            ((RoomItemPager) mLastPager).switchFromMain();
            if (mOnPageSelectedListener != null) {
                mOnPageSelectedListener.onPageUnSelected((ViewGroup) mLastPager);
            }
        }
        mLastPager = page;
        if (mLastPager instanceof RoomItemPager) {
            ((RoomItemPager) mLastPager).switchToMain();
            if (mOnPageSelectedListener != null) {
                // pos indexes mRoomDatas directly, which relies on page position matching list
                // index.
                mOnPageSelectedListener.onPageSelected((ViewGroup) mLastPager, mRoomDatas.get(pos));
            }
        }
        //加载更多
        if (pos == mRoomDatas.size() - 1) {
            loadMore();
        }
    }

    /**
     * 退出整个页面
     */
    public void destroy() {
        BusUtils.unregister(this);
        // Passing false makes checkToShowFeedBack send a FeedBackEvent instead of opening a
        // dialog.
        checkToShowFeedBack(false);
        // Any later resetDatas then finds no entry and shows an empty list.
        DataCenter.getInstance().setEnterRoomInfo(null);
    }

    /**
     * 停止当前直播间
     */
    public void stopCurrent() {
        RoomItemPager currentPager = getCurrentPager();
        if (currentPager != null) {
            currentPager.stop();
        }
    }

    /**
     * 连麦成功
     */
    @BusUtils.Bus(tag = "TAG_GUEST_BE_ACCEPTED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onGuestBeAccepted(AgreeApplyMessage event) {
        // Like the other handlers, this runs on the main thread as the Bus annotation sets, and
        // acts only on the page at the current item.
        RoomItemPager currentPager = getCurrentPager();
        if (currentPager != null) {
            currentPager.switchToAgoraLayout();
        }
    }

    /**
     * 接受邀请连麦
     */
    @BusUtils.Bus(tag = "TAG_GUEST_ACCEPT_INVITE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onGuestAcceptInvite() {
        RoomItemPager currentPager = getCurrentPager();
        if (currentPager != null) {
            currentPager.switchToAgoraLayout();
        }
    }

    /**
     * 结束直播
     */
    @BusUtils.Bus(tag = "qloveCloseRoom", threadMode = BusUtils.ThreadMode.MAIN)
    public void onRoomClose(CloseRoomMessage event) {
        RoomItemPager currentPager = getCurrentPager();
        if (currentPager != null) {
            BaseRoomInfo currentInfo = getCurrentInfo();
            // A close for a different anchor is ignored, even if that room's page is cached.
            if (currentInfo != null && currentInfo.getAnchorQid() == event.anchorQid) {
                currentPager.closeRoom();
            }

        }
    }

    /**
     * 连麦
     */
    @BusUtils.Bus(tag = "qloveConnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserConnect(ConnectMessage event) {
        // Records the time only for the signed-in user's own connection; checkToShowFeedBack reads
        // it.
        if (event.qidInfo.qid == QuAccountManager.getInstance().getLongUserId()) {
            selfConnectTime = System.currentTimeMillis();
        }
    }

    /**
     * 断开连麦
     */
    @BusUtils.Bus(tag = "qloveDisconnect", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUserDisConnect(DisconnectMessage event) {
        //当前用户被断开连麦时，需要退出连麦布局
        if (event.qid == QuAccountManager.getInstance().getLongUserId()) {
            RoomItemPager currentPager = getCurrentPager();
            // The layout is switched back only from the Agora layout. The feedback check below
            // runs for any disconnect of the user's own qid.
            if (currentPager != null && currentPager.isAgora()) {
                onLiveRoomScrollControl(true);
                currentPager.switchToStreamLayout();
            }
            checkToShowFeedBack(true);
        }
    }

    /**
     * 在用户连麦时间大于阈值并且退出时展示
     */
    private void checkToShowFeedBack(boolean isActive) {
        long curTime = System.currentTimeMillis();
        // Example: connected at t and disconnected at t+200000 ms gives 200000 > 180000, so
        // feedback is offered. At t+100000 nothing happens, and selfConnectTime stays set.
        if (selfConnectTime > 0 && (curTime - selfConnectTime) > FEED_BACK_TRIGGER_TIME) {
            BaseRoomInfo currentInfo = getCurrentInfo();
            if (currentInfo != null && currentInfo.getAnchorQid() > 0) {
                // With isActive true a dialog opens on the pager's context; with false, as from
                // destroy, a FeedBackEvent is sent.
                if (isActive) {
                    ModuleUtils.showFeedBackDialog(mVpRoomItems.getContext(),
                            currentInfo.getAnchorQid(),
                            currentInfo.getAnchorUserType());
                } else {
                    UquCompManager.sendEvent(new FeedBackEvent(3,
                            currentInfo.getAnchorQid(),
                            currentInfo.getAnchorUserType()));
                }
            }
            // Reset whenever the threshold was passed, even with no room info, so one connection
            // triggers feedback at most once.
            selfConnectTime = 0;
        }
    }

    /**
     * 左右滑动控制
     */
    @BusUtils.Bus(tag = "TAG_LIVE_ROOM_SCROLL_CONTROL", threadMode = BusUtils.ThreadMode.MAIN)
    public void onLiveRoomScrollControl(boolean enable) {
    }

    /**
     * 获得当前直播间
     *
     * @return 当前直播间RoomItemPager
     */
    private RoomItemPager getCurrentPager() {
        if (mVpRoomItems == null) {
            return null;
        }

        // The current item equals the page's view id, as set in instantiateItem.
        return getPagerById(mVpRoomItems.getCurrentItem());
    }

    /**
     * 获得当前直播间信息数据
     *
     * @return 当前直播间信息数据，找不到返回null
     */
    private BaseRoomInfo getCurrentInfo() {
        if (mVpRoomItems == null) {
            return null;
        }

        int curId = mVpRoomItems.getCurrentItem();
        // Returns null when the current item lies outside the list, for example after the list was
        // cleared.
        if (curId < 0 || curId >= mRoomDatas.size()) {
            return null;
        }

        return mRoomDatas.get(curId);
    }

    /**
     * 根据position获得直播间
     *
     * @return 当前直播间RoomItemPager，找不到返回null
     */
    private RoomItemPager getPagerById(int itemId) {
        if (mVpRoomItems == null) {
            return null;
        }
        View view = mVpRoomItems.findViewById(itemId);
        if (view != null && view instanceof RoomItemPager) {
            return ((RoomItemPager) view);
        }

        return null;
    }

    private void loadMore() {
        QuLogUtils.d(TAG, "loadMore start");
        // Requests page curPage of pageSize rooms. A null or empty reply leaves curPage unchanged,
        // so the next trigger asks for the same page.
        RoomApis.liveRoomIndexRoomList(curPage, pageSize)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<RoomListData<RoomItemData>>() {
                    @Override
                    public void onNext(RoomListData<RoomItemData> data) {
                        QuLogUtils.d(TAG, "loadMore success");
                        if (data == null || ObjectUtils.isEmpty(data.getList())) {
                            return;
                        }
                        curPage++;
                        List<RoomItemData> list = data.getList();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                BaseRoomInfo info = LiveRoomUtils.convertToRoomInfo(list.get(i));
                                // Rooms go to the end, so existing positions and page ids stay
                                // valid.
                                mRoomDatas.add(info);
                            }
                        }
                        mRoomItemsAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void setmOnPageSelectedListener(OnPageSelectedListener listener) {
        this.mOnPageSelectedListener = listener;
    }

    /**
     * Called from dealActualPageSelected; when both fire, onPageUnSelected for the old page comes
     * before onPageSelected for the new one.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(ViewGroup viewGroup, BaseRoomInfo roomInfo);

        void onPageUnSelected(ViewGroup viewGroup);
    }

}
