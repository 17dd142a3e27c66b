/*
 * User search screen. Pressing the keyboard search action, pulling to refresh, or reaching the end
 * of the list calls search, which reads the field and requests 20 results for the current page.
 * mPage holds the page to load. Each request's own page number decides whether the results replace
 * the list (page 1) or are added to it (later pages), and a failed later page rolls mPage back.
 * mDataList is passed to the adapter, changed in place and followed by notify calls. Tapping a
 * result opens a live room or a personal homepage, depending on its status code.
 */
package com.minoto.biz.personal.ui.search;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.chat.IMessageNoticeView;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.adapter.SearchAdapter;
import com.minoto.biz.personal.bean.SearchResultData;
import com.minoto.biz.personal.bean.SearchUserInfo;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivitySearchBinding;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.ui.multistatus.StatusViewBuilder;
import com.minoto.lib.ui.multistatus.ViewState;
import com.minoto.lib.ui.refresh.OnSwipeListener;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

@Route(path = "/qlove_personal/page/search_activity")
public class SearchActivity extends BaseActivity implements IMessageNoticeView, OnSwipeListener {

    private QlovePersonalLayoutActivitySearchBinding mBinding;
    private SearchAdapter mAdapter;
    /**
     * Backing list handed to SearchAdapter. The reply handlers change it in place and then notify
     * the adapter, and item clicks read it by position.
     */
    private List<SearchUserInfo> mDataList = new ArrayList<>();

    /**
     * One-based page for the next request. New searches and refresh set it to 1, load-more raises
     * it, and a failed later page or an empty keyword lowers it again.
     */
    private int mPage;

    @Override
    protected View getLayoutView() {
        mBinding = QlovePersonalLayoutActivitySearchBinding.inflate(LayoutInflater.from(this));
        return mBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mBinding.tvCancel.setOnClickListener(v -> finish());
        initEditText();
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void onViewDestroyed() {
    }


    private void initEditText() {
        // The keyboard's search action always starts again from page 1. Returning false leaves the
        // editor's own handling of the action in place.
        mBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPage = 1;
                search();
                PersonalReport.reportEventWithGender("search_confirm");
            }

            return false;
        });
        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has text.
                mBinding.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.etSearch.setOnClickListener(v -> PersonalReport.reportEvent("search_click"));
        mBinding.ivClear.setOnClickListener(v -> {
            mBinding.etSearch.setText("");
        });
        // Focus and the soft keyboard are requested 300 ms after setup instead of at once.
        RxTimer.timer(300, () -> {
            mBinding.etSearch.requestFocus();
            KeyboardUtils.showSoftInput(mBinding.etSearch);
        });
    }

    private void initRecyclerView() {
        mAdapter = new SearchAdapter(mDataList);
        // Load-more is tied to the swipe layout's inner RecyclerView, which also receives the
        // adapter on the next line.
        mAdapter.setOnLoadMoreListener(this::onLoadMore, mBinding.swipeRecyclerView.getTargetView());
        mBinding.swipeRecyclerView.getTargetView().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item is looked up in mDataList by its adapter position.
            SearchUserInfo searchUserInfo = mDataList.get(position);
            // A status equal to the kLoving code opens that user's live room by anchor id. Any
            // other status opens the personal homepage by qid, with a from-source value of 4.
            if (searchUserInfo.getStatus() == QLoveOnlineStatusEnum.kLoving
                    .getCode()) {
                ILiveRoomApi iRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
                if (iRoomApi != null) {
                    iRoomApi.goToLiveRoom(searchUserInfo.getAnchorId());
                }
            } else {
                ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                        .withLong("qid", searchUserInfo.getQid())
                        .withInt("bundle_key_from", 4)
                        .navigation();
            }

            PersonalReport.reportEventWithGender("search_result_click");
        });
    }

    private void initRefreshLayout() {
        mBinding.swipeRecyclerView.setOnSwipeListener(this);
        // The empty state has no button. The error state's action retries through onRefresh.
        mBinding.statusLayout.setStatusViewBuilder(ViewState.EMPTY, new StatusViewBuilder()
                .hideSubtitle(true)
                .hideButton(true)
                .setIcon(R.drawable.lib_ui_ic_empty)
                .setTitle("暂无内容")
        );
        mBinding.statusLayout.setStatusViewBuilder(ViewState.ERROR, new StatusViewBuilder()
                .hideSubtitle(true)
                .setIcon(R.drawable.lib_ui_ic_error)
                .setTitle("网络状况不好")
                .setAction(v -> onRefresh())
        );
    }


    @Override
    public void onLoadMore() {
        mPage++;
        search();
    }

    @Override
    public void onRefresh() {
        // Clears any empty or error view before reloading from page 1.
        mBinding.statusLayout.setViewState(ViewState.CONTENT);
        mPage = 1;
        search();
    }

    private void search() {
        // With an empty field, a toast is shown and the refresh spinner stopped. During load-more
        // the page raise is also undone and the load marked failed; for example, mPage 3 goes back
        // to 2.
        if (ObjectUtils.isEmpty(mBinding.etSearch.getText())) {
            ToastUtils.showShort("请输入搜索内容");
            mBinding.swipeRecyclerView.refreshCompleted();
            if (mPage > 1) {
                mPage--;
                mAdapter.loadMoreFail();
            }
            return;
        }

        // The keyboard is hidden before the request; each page holds 20 results.
        KeyboardUtils.hideSoftInput(this);
        search(mBinding.etSearch.getText().toString(), mPage, 20);
    }

    /**
     * 搜索用户
     *
     * @param keyword
     * @param page
     * @param pageSize
     */
    public void search(final String keyword, final int page, final int pageSize) {
        // The request body carries the keyword, page and page size as query, page and limit.
        RequestBody requestBody = QuRequestUtil.newBuilder().append("query", keyword)
                .append("page", page)
                .append("limit", pageSize).build();

        ApiManager.getInstance().getService(PersonService.class)
                .search(requestBody)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<SearchResultData>() {
                    @Override
                    public void onNext(SearchResultData result) {
                        // The refresh spinner is stopped for every reply, whatever the page.
                        mBinding.swipeRecyclerView.refreshCompleted();
                        // A first page replaces the whole list; an empty reply clears the list and
                        // shows the empty state.
                        if (page == 1) {
                            if (result == null || ObjectUtils.isEmpty(result.getList())) {
                                mDataList.clear();
                                mAdapter.notifyDataSetChanged();
                                mBinding.statusLayout.setViewState(ViewState.EMPTY);
                            } else {
                                mDataList.clear();
                                mDataList.addAll(result.getList());
                                mAdapter.notifyDataSetChanged();
                                // More pages remain while the reply's page is below its total. For
                                // example, page 2 of 5 allows further loads, while 5 of 5 ends
                                // load-more.
                                if (result.getPage() < result.getTotalPage()) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                                mBinding.statusLayout.setViewState(ViewState.CONTENT);
                            }
                        } else {
                            // An empty later page ends load-more and leaves the list unchanged.
                            if (result == null || ObjectUtils.isEmpty(result.getList())) {
                                if (page > 1) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                // Only the new range is announced. For example, 20 existing items
                                // plus 20 new ones gives an insert at position 20 with a count of
                                // 20.
                                int start = mDataList.size();
                                mDataList.addAll(result.getList());
                                mAdapter.notifyItemRangeInserted(start, result.getList().size());
                                if (result.getPage() < result.getTotalPage()) {
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.swipeRecyclerView.refreshCompleted();
                        // A failed first page clears the list and shows the error state, whose
                        // action retries.
                        if (page == 1) {
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreComplete();
                            mBinding.statusLayout.setViewState(ViewState.ERROR);
                        } else {
                            // The counter is rolled back only if it still equals this request's
                            // page, so a newer search that reset or moved mPage is not undone.
                            if (mPage == page) {
                                mPage--;
                            }
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
