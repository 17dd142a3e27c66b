/*
 * Shows the user's friends as a paged list whose rows open that friend's personal homepage through
 * ARouter. A FriendListPresenter, created in the constructor with this fragment as its view, loads
 * pages and reports them to displayFriendList. A refresh replaces the list and a load more appends
 * to it. The item list is shared with the adapter, so each change is followed by a matching notify
 * call. Pull-to-refresh, retry and view creation request the first page, and reaching the list end
 * requests the next.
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
import com.minoto.biz.message.adapter.FriendListAdapter;
import com.minoto.biz.message.bean.Friend;
import com.minoto.biz.message.databinding.QloveMessageFragmentSwipeListBinding;
import com.minoto.biz.message.presenter.FriendListPresenter;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.view.IFriendListView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends BaseFragment implements OnSwipeListener, IFriendListView {

    private final String TAG = "FriendInvitedFragment";
    private FriendListAdapter adapter;
    private List<Friend> chatListItems;
    private QloveMessageFragmentSwipeListBinding swipeListBinding;
    private FriendListPresenter friendListPresenter;

    public FriendListFragment() {
        friendListPresenter = new FriendListPresenter(this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        swipeListBinding = QloveMessageFragmentSwipeListBinding.inflate(inflater);
        return swipeListBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onViewCreated");
        // Items and adapter survive view recreation because they are created only while the list
        // is still null. The new binding still gets the listeners and the adapter.
        if (chatListItems == null) {
            chatListItems = new ArrayList<>();
            adapter = new FriendListAdapter(chatListItems);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                Friend friend = chatListItems.get(position);
                // The friend's friendId is passed as the qid extra to the homepage route.
                ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity").withLong("qid", friend.friendId).navigation(getContext());
            });
            adapter.setOnLoadMoreListener(this::onLoadMore, swipeListBinding.swipeRecyclerView.getTargetView());
        }

        swipeListBinding.swipeRecyclerView.setOnSwipeListener(this);
        swipeListBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        swipeListBinding.chatList.setRequestRetryListener(this::onRefresh);

        friendListPresenter.refreshFriendList();
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void displayFriendList(PageResponse<Friend> page) {
        // Stops the refresh indicator whatever the response, including a failure.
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
            // A refresh replaces the whole list without deduplication and redraws every row.
            if (page.isRefresh()) {
                this.chatListItems.clear();
                this.chatListItems.addAll(page.list);
                adapter.notifyDataSetChanged();
            } else {
                // Load more appends only what deduplicate returns for friendId matches, and
                // notifies just that range. With 20 rows and a filtered list of 8,
                // notifyItemRangeInserted(20, 8) reports rows 20 to 27 as new.
                int oldIndex = this.chatListItems.size();
                List<Friend> filteredList = ChatUtils.deduplicate(this.chatListItems, page.list, (o1, o2) -> o1.friendId == o2.friendId);
                this.chatListItems.addAll(filteredList);
                adapter.notifyItemRangeInserted(oldIndex, filteredList.size());
            }
            // hasMore selects between leaving load more available and marking the list as
            // finished.
            if (page.hasMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

            // An empty list after either path shows the empty-friends message in place of the
            // recycler.
            if (this.chatListItems.isEmpty()) {
                swipeListBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_friend_list));
                swipeListBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                swipeListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                swipeListBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        friendListPresenter.loadMoreFriendList();
    }

    /**
     * Used by pull-to-refresh and the retry action, and calls the same presenter method as view
     * creation.
     */
    @Override
    public void onRefresh() {
        friendListPresenter.refreshFriendList();
    }
}
