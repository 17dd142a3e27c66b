package com.minoto.biz.base.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.minoto.biz.base.R;

/**
 * The load-more row of the app's lists: loading, failed (tap to retry) and no more.
 */
public class QuLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.qlove_base_list_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.no_more_view;
    }
}
