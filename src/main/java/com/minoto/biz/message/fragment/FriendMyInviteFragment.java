/*
 * Shows a paged list of InvitedItem rows, with pull-to-refresh, load-more and a status view for
 * the failed and empty states. Swipe and load-more events call onRefresh or onLoadMore, and both
 * ask MyInvitePresenter for a page. The presenter answers through displayMyInviteList, which
 * merges the page into chatListItems, the list the adapter reads. It then switches between the
 * list and the status view. The list and adapter are built once per fragment instance and
 * reattached whenever the view is recreated.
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
import com.minoto.biz.message.adapter.FriendMyInvitedAdapter;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.databinding.QloveMessageFragmentSwipeListBinding;
import com.minoto.biz.message.presenter.MyInvitePresenter;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.view.IMyInviteView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class FriendMyInviteFragment extends BaseFragment implements OnSwipeListener, IMyInviteView {
    private final String TAG = "FriendInvitedFragment";

    private FriendMyInvitedAdapter adapter;
    /**
     * The adapter is handed this list itself, so rows change only by mutating it and then
     * notifying the adapter.
     */
    private List<InvitedItem> chatListItems;
    private QloveMessageFragmentSwipeListBinding swipeListBinding;

    /**
     * The presenter is given this view, and its page results come back through
     * displayMyInviteList.
     */
    private MyInvitePresenter myInvitePresenter = new MyInvitePresenter(this);

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        swipeListBinding = QloveMessageFragmentSwipeListBinding.inflate(inflater);
        return swipeListBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onViewCreated");
        // The null check keeps loaded rows and the adapter across view recreation, so only the
        // first view creation builds them.
        if (this.chatListItems == null) {
            this.chatListItems = new ArrayList<>();
            this.adapter = new FriendMyInvitedAdapter(chatListItems);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                InvitedItem item = chatListItems.get(position);
                // Opens the tapped user's homepage, passing the row's userId as "qid".
                ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity").withLong("qid", item.userId).navigation(getContext());
            });

            // Load-more is tied to the RecyclerView of the binding that exists when the adapter is
            // first built.
            adapter.setOnLoadMoreListener(this::onLoadMore, swipeListBinding.swipeRecyclerView.getTargetView());
        }
        swipeListBinding.swipeRecyclerView.setOnSwipeListener(this);
        swipeListBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        swipeListBinding.chatList.setRequestRetryListener(this::onRefresh);
        // Each view creation asks for a fresh first page, even when rows survived from a previous
        // view.
        onRefresh();
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void displayMyInviteList(PageResponse<InvitedItem> response) {
        // The pull-to-refresh indicator is stopped for every outcome, including a failed request.
        swipeListBinding.swipeRecyclerView.refreshCompleted();

        // A null response is a failed request: a pending load-more is marked failed and the list
        // stays; otherwise the failed state is shown with retry wired to onRefresh.
        if (response == null) {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
                return;
            }
            swipeListBinding.chatList.showFailed();
            swipeListBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // A page with a null list leaves the rows as they are, but the empty check below still
            // runs.
            if (response.list != null) {
                if (response.isRefresh()) {
                    // A refresh replaces the rows, while a load-more page is appended to them.
                    chatListItems.clear();
                }
                // The current rows, the new page and a userId equality test go to
                // ChatUtils.deduplicate, and whatever it returns is appended.
                chatListItems.addAll(ChatUtils.deduplicate(chatListItems, response.list, (o1, o2) -> o1.userId == o2.userId));
                adapter.notifyDataSetChanged();
                // This keeps load-more enabled while the server reports more pages; otherwise the
                // adapter is told the list has ended.
                if (response.hasMore()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            // If nothing remains after the merge, for example a first page with no items, the list
            // is hidden and the empty message is shown in its place.
            if (chatListItems.isEmpty()) {
                swipeListBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                swipeListBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_friend_apply));
            } else {
                swipeListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                swipeListBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        myInvitePresenter.loadMoreMyInvitedList();
    }

    @Override
    public void onRefresh() {
        myInvitePresenter.refreshMyInvitedList();
    }
}
