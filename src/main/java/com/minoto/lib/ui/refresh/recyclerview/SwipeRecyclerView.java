/*
 * RecyclerView-based swipe layout whose style, classic or material, comes from the pullStyle XML
 * attribute and picks the inflated layout. After inflation the target RecyclerView gets a vertical
 * LinearLayoutManager. Optional auto load more attaches a scroll listener that requests loading
 * once the list is scrolled to its end.
 */
package com.minoto.lib.ui.refresh.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.BaseSwipeLayout;

public class SwipeRecyclerView extends BaseSwipeLayout<RecyclerView> {
    /**
     * Has no field initializer, so a value assigned by parseAttrs during the super constructor is
     * kept once this class's initializers run.
     */
    private PullStyle pullStyle;
    private boolean autoLoadMore;
    private RecyclerView.OnScrollListener scrollListener;

    private enum PullStyle {
        CLASSIC, MATERIAL;

        /**
         * Maps an ordinal back to a constant: 0 gives CLASSIC, 1 gives MATERIAL, and any
         * out-of-range value falls back to MATERIAL.
         */
        static PullStyle original(int val) {
            PullStyle[] values = PullStyle.values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].ordinal() == val) {
                    return values[i];
                }
            }

            return MATERIAL;
        }
    }

    @Override
    protected int provideLayoutId() {
        // Called from the BaseSwipeLayout constructor; switching on a null pullStyle would throw,
        // so parseAttrs must already have set it.
        switch (pullStyle) {
            case MATERIAL:
                return R.layout.lib_ui_material_refresh;
            case CLASSIC:
            default:
                return R.layout.lib_ui_classic_refresh;

        }
    }


    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor has inflated the layout; auto load more stays off until
        // setAutoLoadMore(true).
        this.autoLoadMore = false;
    }

    /**
     * 使用findId的方式找到 需要刷新的view 必须是SwipeTrigger代理实现了刷新或者加载更多方法，才会回调到 {@link #onRefresh()}和
     * {@link #onLoadMore()}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getTargetView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
    }

    @Override
    protected void parseAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.parseAttrs(context, attrs, defStyleAttr);

        // MATERIAL is the style when the attribute is absent.
        pullStyle = PullStyle.MATERIAL;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeRecyclerView, defStyleAttr, 0);
        try {
            int count = array.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = array.getIndex(i);
                if (attr == R.styleable.SwipeRecyclerView_pullStyle) {
                    pullStyle = PullStyle.original(array.getInt(attr, PullStyle.CLASSIC.ordinal()));

                }
            }
        } finally {
            array.recycle();
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;

        // The listener is created and attached once; passing false later only clears the flag,
        // which the listener checks on each scroll. The target view must already exist when this
        // is first called with true.
        if (autoLoadMore && scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 自动加载开启 && 加载更多开启 && 未在加载中 && 滑动到最底部
                    if (SwipeRecyclerView.this.autoLoadMore && isLoadMoreEnabled() && !isLoadingMore()
                            && isSlideToBottom(recyclerView)) {
                        requestLoadMore();
                    }

                }
            };
            getTargetView().addOnScrollListener(scrollListener);
        }
    }

    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        // At the end when visible height plus scrolled distance reaches the total content height,
        // e.g. extent 800 + offset 1200 >= range 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                recyclerView.computeVerticalScrollRange()) {
            return true;
        }

        return false;
    }
}
