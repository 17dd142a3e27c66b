package com.minoto.biz.base.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.minoto.lib.base.logger.QuLogUtils;

import java.util.List;

/**
 * List adapter that always installs its own QuLoadMoreView as the load-more footer. It exposes
 * that view's status and adds helpers to end paging early. One helper ends paging when the items
 * fit on screen; another maps a page status code to fail or end.
 */
public abstract class QuLoadMoreAdapter<T> extends QuBaseAdapter<T, QuViewHolder> {
    private QuLoadMoreView loadMoreView = new QuLoadMoreView();

    public QuLoadMoreAdapter(int layout, @Nullable List<T> data) {
        super(layout, data);
        setLoadMoreView(loadMoreView);
    }

    public QuLoadMoreAdapter(@Nullable List<T> data) {
        // A layout of 0 means the subclass must register layouts through addItemType.
        this(0, data);
    }

    public QuLoadMoreAdapter(int layout) {
        this(layout, null);
    }

    /**
     * 获取当前加载更多状态
     */
    public int getLoadMoreStatus() {
        return loadMoreView.getLoadMoreStatus();
    }

    /**
     * 加载更多后,如果不足一页,是否需要显示filter end view
     */
    public boolean isLoadEndMoreGone() {
        return loadMoreView.isLoadEndMoreGone();
    }

    public QuLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }


    /**
     * 非全屏时显示加载更多的加载完成
     */
    public void showLoadMoreEndIfNOtFullPage() {
        // Does nothing if the adapter is not yet attached to a RecyclerView or the RecyclerView
        // has no layout manager.
        if (getRecyclerView() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The check runs 50 ms later on the RecyclerView, not at call time. Only linear and
            // staggered-grid managers are handled; for any other manager nothing happens.
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A list that is not "full screen" shows every item completely, so there is no
                    // further page to scroll to.
                    if (!isFullScreen(linearLayoutManager)) {
                        loadMoreEnd();
                    }
                }
            }, 50);

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // One slot per span, and each is filled with that span's last completely
                    // visible position.
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    int maxLastVisiblePosition = getTheBiggestNumber(lastPositions);
                    // For example, with 2 spans, positions [7, 9] and an item count of 10, the
                    // maximum is 9, and 9 + 1 equals 10, so loading ends.
                    if (maxLastVisiblePosition + 1 == getItemCount()) {
                        loadMoreEnd();
                    }
                }
            }, 50);

        }
    }

    /**
     * Returns true when the last item is not completely visible, or when the first item is not.
     */
    private boolean isFullScreen(LinearLayoutManager llm) {
        //找到第一个完全可见的view
        return (llm.findLastCompletelyVisibleItemPosition() + 1) != getItemCount()
                || (llm.findFirstCompletelyVisibleItemPosition() != 0);
    }

    private int getTheBiggestNumber(int[] numbers) {
        // Returns -1 for a null or empty array. -1 is also the floor, so only positions of 0 or
        // more can replace it.
        int tmp = -1;
        if (numbers == null || numbers.length == 0) {
            return tmp;
        }
        for (int num : numbers) {
            if (num > tmp) {
                tmp = num;
            }
        }
        return tmp;
    }

    /**
     * When hasMore is false, loadMoreEnd(true) is called and the status is ignored. Statuses other
     * than 3 and 4 leave the view unchanged.
     */
    public void fixLoadMoreView(boolean hasMore, int loadMoreStatus) {
        QuLogUtils.d(getClass().getSimpleName(), "fixLoadMoreView " + hasMore + " " + loadMoreStatus);
        if (!hasMore) {
            // Passes true here, unlike case 4, which calls the no-argument loadMoreEnd().
            loadMoreEnd(true);
            return;
        }
        switch (loadMoreStatus) {
            // 加载失败
            case 3:
                loadMoreFail();
                break;
            // 加载结束
            case 4:
                loadMoreEnd();
                break;
        }

    }
}
