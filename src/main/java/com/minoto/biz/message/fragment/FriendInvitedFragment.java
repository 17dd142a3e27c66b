/*
 * Shows a paged list of friend requests that the user can open or accept. The fragment owns the
 * item list and adapter. A FriendInvitePresenter, built in the constructor with this fragment as
 * its view, loads pages and calls back into displayFriendInviteList and onAcceptInvitedSuccess.
 * Pull-to-refresh, the retry action and view creation all go through onRefresh, while reaching the
 * list end triggers onLoadMore. Accepting a request also goes through the presenter, and its
 * success flips the matching item to agreed.
 */
package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.R;
import com.minoto.biz.message.adapter.FriendInvitedAdapter;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.databinding.QloveMessageFragmentSwipeListBinding;
import com.minoto.biz.message.presenter.FriendInvitePresenter;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.view.IFriendInviteView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FriendInvitedFragment extends BaseFragment implements OnSwipeListener, IFriendInviteView {

    private final String TAG = "FriendInvitedFragment";
    private FriendInvitedAdapter adapter;
    /**
     * The adapter is given this same list, so an edit here followed by a notify call is what the
     * adapter shows.
     */
    private List<InvitedItem> chatListItems;
    private QloveMessageFragmentSwipeListBinding swipeListBinding;
    private FriendInvitePresenter friendInvitePresenter;

    public FriendInvitedFragment() {
        friendInvitePresenter = new FriendInvitePresenter(this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        swipeListBinding = QloveMessageFragmentSwipeListBinding.inflate(inflater);
        return swipeListBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onViewCreated");
        // The list and adapter are created only once per fragment instance, so a recreated view
        // reuses the items loaded before. The listeners and adapter are still attached to the new
        // binding below.
        if (chatListItems == null) {
            chatListItems = new ArrayList<>();
            adapter = new FriendInvitedAdapter(chatListItems);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                InvitedItem invitedItem = chatListItems.get(position);
                ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity").withLong("qid", invitedItem.userId).navigation(getContext());
            });
            adapter.setOnLoadMoreListener(this::onLoadMore, swipeListBinding.swipeRecyclerView.getTargetView());
            // A child click is treated as accepting the request at that position. The item is
            // marked agreed only later, when the presenter reports success.
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                InvitedItem invitedItem = chatListItems.get(position);
                friendInvitePresenter.acceptFriendInvited(invitedItem.userId);
                ChatReportUtils.report("myfriend_page_ask_pass");
            });
        }

        swipeListBinding.swipeRecyclerView.setOnSwipeListener(this);
        swipeListBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        swipeListBinding.chatList.setRequestRetryListener(this::onRefresh);

        // Every view creation requests the first page again, including when the list was kept from
        // an earlier view.
        onRefresh();
    }

    @Override
    public void displayFriendInviteList(PageResponse<InvitedItem> page) {
        // Runs in every outcome, so the pull-to-refresh indicator stops whether the page failed,
        // refreshed or appended.
        swipeListBinding.swipeRecyclerView.refreshCompleted();
        // A null page means the request failed. A pending load more is marked failed and the
        // list stays; otherwise the failed view replaces the list.
        if (page == null) {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
                return;
            }
            swipeListBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
            swipeListBinding.chatList.showFailed();
        } else {
            // On a refresh the list is emptied first, so the deduplication below only checks the
            // new page against an empty list.
            if (page.isRefresh()) {
                this.chatListItems.clear();
            }
            // The new page goes through ChatUtils.deduplicate against the current items, comparing
            // userId, and its result is appended. The whole adapter is then redrawn rather than
            // just a range.
            this.chatListItems.addAll(ChatUtils.deduplicate(this.chatListItems, page.list, (o1, o2) -> o1.userId == o2.userId));
            adapter.notifyDataSetChanged();
            // hasMore decides whether the adapter keeps offering load more (loadMoreComplete) or
            // shows that the end was reached (loadMoreEnd).
            if (page.hasMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

            if (this.chatListItems.isEmpty()) {
                swipeListBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                swipeListBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_friend_applied));
            } else {
                swipeListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                swipeListBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAcceptInvitedSuccess(long userId) {
        // Only the first item with the accepted userId is marked agreed and redrawn. If no item
        // matches, nothing changes.
        for (InvitedItem item : chatListItems) {
            if (item.userId == userId) {
                item.setAgreed(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        friendInvitePresenter.loadMoreFriendInviteList();
    }

    @Override
    public void onRefresh() {
        friendInvitePresenter.refreshFriendInviteList();
    }

    /**
     * Hands teardown to the presenter when the view goes away. The list and adapter stay for the
     * next view.
     */
    @Override
    protected void onViewDestroyed() {
        friendInvitePresenter.onDestroy();
    }
}
