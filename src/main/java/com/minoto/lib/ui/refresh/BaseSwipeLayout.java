/*
 * Base for a swipe container that inflates a layout chosen by the subclass into itself, then takes
 * the child with id lib_ui_swipe_target as the scroll target. It registers itself as its own
 * refresh and load-more listener and forwards both events to an optional OnSwipeListener. Load
 * more starts disabled; requestRefresh, requestLoadMore and refreshCompleted drive the inherited
 * refreshing and loading states.
 */
package com.minoto.lib.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.core.SwipeLoadLayout;

public abstract class BaseSwipeLayout<T extends View> extends SwipeLoadLayout implements OnRefreshListener,
        OnLoadMoreListener {
    private OnSwipeListener onSwipeListener;

    /**
     * 更新布局view 在构造器中
     */
    protected abstract int provideLayoutId();

    private T swipeTarget;

    public BaseSwipeLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // provideLayoutId is called here, inside this constructor, before any subclass constructor
        // body or field initializer runs, so it may only rely on state set during the super
        // constructor.
        LayoutInflater.from(context).inflate(provideLayoutId(), this, true);
    }

    public T getTargetView() {
        return swipeTarget;
    }

    /**
     * 使用findId的方式找到 需要刷新的view 必须是SwipeTrigger代理实现了刷新或者加载更多方法，才会回调到 {@link #onRefresh()}和 {@link #onLoadMore()}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        swipeTarget = findViewById(R.id.lib_ui_swipe_target);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        // Load more starts disabled, so the footer and SwipeRecyclerView's auto load more stay
        // inactive until a caller enables it.
        setLoadMoreEnabled(false);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * 请求主动执行刷新
     */
    public void requestRefresh() {
        setRefreshing(true);
    }

    /**
     * 请求主动执行加载跟多
     */
    public void requestLoadMore() {
        setLoadingMore(true);
    }

    /**
     * 数据加载完成之后 刷新状态变更调用此方法能够及时停止刷新动画
     */
    public void refreshCompleted() {
        // Both states are checked, so one call ends whichever of refresh or load more is running.
        if (isRefreshing()) {
            setRefreshing(false);
        }

        if (isLoadingMore()) {
            setLoadingMore(false);
        }

    }

    @Override
    public void onLoadMore() {
        // With no OnSwipeListener set, the event is dropped.
        if (onSwipeListener != null) {
            onSwipeListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (onSwipeListener != null) {
            onSwipeListener.onRefresh();
        }
    }

}
