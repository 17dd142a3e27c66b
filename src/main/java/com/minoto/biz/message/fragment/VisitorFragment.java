/*
 * Shows the list of visitors, with pull-to-refresh and load-more. Both gestures go to
 * VisitorListPresenter, which answers through displayVisitorListResponse; that method merges each
 * page into visitorList and switches between the list and the chatList state view (failed or
 * empty). Tapping a row opens that visitor's personal homepage by user id, and destroying the view
 * clears the visitor red dot.
 */
package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.R;
import com.minoto.biz.message.adapter.VisitorListAdapter;
import com.minoto.biz.message.bean.VisitorItem;
import com.minoto.biz.message.databinding.QloveMessageFragmentVisitorBinding;
import com.minoto.biz.message.presenter.VisitorListPresenter;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.view.IVisitorListView;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/qlove_msg/page/visitor_fragment")
public class VisitorFragment extends BaseFragment implements OnSwipeListener, IVisitorListView {

    private QloveMessageFragmentVisitorBinding dataBinding;
    private VisitorListAdapter adapter;
    private VisitorListPresenter presenter;
    /**
     * Rows behind the adapter; the click handler reads this list by adapter position, so it must
     * hold the shown items in the shown order.
     */
    private List<VisitorItem> visitorList;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        dataBinding = QloveMessageFragmentVisitorBinding.inflate(inflater);
        return dataBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        dataBinding.back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        dataBinding.swipeRecyclerView.setOnSwipeListener(this);

        visitorList = new ArrayList<>();
        adapter = new VisitorListAdapter(visitorList);
        // Load-more is bound to the recycler inside swipeRecyclerView and calls onLoadMore.
        adapter.setOnLoadMoreListener(this::onLoadMore,dataBinding.swipeRecyclerView.getTargetView());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VisitorItem item = visitorList.get(position);
            ARouter.getInstance()
                    .build("/qlove_personal/page/personal_homepage_activity")
                    .withLong("qid", item.getUserId())
                    .navigation(getContext());
        });
        dataBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);

        dataBinding.swipeRecyclerView.setOnSwipeListener(this);
        // Retry on the failed state view reruns a full refresh.
        dataBinding.chatList.setRequestRetryListener(this::onRefresh);

        // The presenter must exist before onRefresh, which requests the first page at once.
        presenter = new VisitorListPresenter(this);
        onRefresh();

        // Reported once each time the view is created.
        ChatReportUtils.report("mymessage_visitor_page_show",false);
    }

    @Override
    public void displayVisitorListResponse(PageResponse<VisitorItem> response) {
        // Stops the refresh indicator for every response, including load-more pages and failures.
        dataBinding.swipeRecyclerView.refreshCompleted();
        // A null response is a failure. A pending load-more is marked failed and the list stays;
        // otherwise the list is hidden behind the failed state while visitorList keeps its items.
        if (response == null) {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
                return;
            }
            dataBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
            dataBinding.chatList.showFailed();
        } else {
            // A refresh replaces the list, while a load-more page is appended to it.
            if (response.isRefresh()) {
                visitorList.clear();
            }

            // New items are checked against the current list through ChatUtils.deduplicate before
            // being appended, with two items treated as the same when their user ids are equal.
            visitorList.addAll(ChatUtils.deduplicate(visitorList,response.list,(o1, o2) -> o1.getUserId() == o2.getUserId()));
            adapter.notifyDataSetChanged();

            // When hasMore is true, load-more stays enabled for the next page; otherwise the
            // adapter shows its end state and stops asking.
            if(response.hasMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

            // Checked after the merge, so a refresh that returns no visitors shows the empty
            // message, while an empty later page keeps the existing rows visible.
            if (visitorList.isEmpty()) {
                dataBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                dataBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_vistor));
            } else {
                dataBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                dataBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onViewDestroyed() {
        // mark flag for clear red dot
        RedDotManager.getInstance().clearVisitorRedDot();
    }
}
