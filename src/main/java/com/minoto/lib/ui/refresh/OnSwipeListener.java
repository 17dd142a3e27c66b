/*
 * Single callback type combining pull-to-refresh and load-more events.
 */
package com.minoto.lib.ui.refresh;

public interface OnSwipeListener extends OnRefreshListener, OnLoadMoreListener {

}
