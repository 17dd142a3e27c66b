/*
 * Implemented by the footer views to show their loading-more state.
 */
package com.minoto.lib.ui.refresh.core;

public interface SwipeLoadMoreTrigger {

    void onLoadMore();
}
