package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.chat.ChatObject;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.R;
import com.minoto.biz.message.adapter.LikeMeListAdapter;
import com.minoto.biz.message.bean.FavoriteItem;
import com.minoto.biz.message.databinding.QloveMessageFragmentLikeMeBinding;
import com.minoto.biz.message.presenter.LikeMePresenter;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.ModuleIMUtils;
import com.minoto.biz.message.view.ILikeMeView;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/qlove_msg/page/like_me_fragment")
public class LikeMeFragment extends BaseFragment implements OnSwipeListener, ILikeMeView {
    protected QloveMessageFragmentLikeMeBinding dataBinding;
    protected LikeMeListAdapter adapter;

    protected LikeMePresenter likeMePresenter = new LikeMePresenter(this);
    private List<FavoriteItem> likeMeList;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        dataBinding = QloveMessageFragmentLikeMeBinding.inflate(inflater);
        // The back button finishes the host activity, if the fragment is still attached to one.
        dataBinding.back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return dataBinding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The list and adapter are rebuilt on every view creation, so rows loaded for an earlier
        // view are dropped and onRefresh below loads them again.
        likeMeList = new ArrayList<>();
        adapter = new LikeMeListAdapter(likeMeList);
        adapter.setOnLoadMoreListener(this::onLoadMore, dataBinding.swipeRecyclerView.getTargetView());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FavoriteItem item = likeMeList.get(position);
            ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                    .withLong("qid", item.getUserId())
                    .navigation(getContext());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            FavoriteItem item = likeMeList.get(position);
            // Status 3 is the value favoriteSuccess writes. Once a favorite succeeds, the same
            // child click opens a chat with that user instead of sending another favorite.
            if (item.getStatus() == 3) {
                ModuleIMUtils.getChatApi().openChat(getContext(), new ChatObject(item.getUserId())
                        .setNickname(item.getNickName())
                        .setAvatar(item.getAvatar()));
            } else {
                likeMePresenter.favorite(item.getUserId());
                ChatReportUtils.report("mymessage_likeme_page_like_click");
            }
        });
        dataBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        dataBinding.swipeRecyclerView.setOnSwipeListener(this);
        dataBinding.chatList.setRequestRetryListener(this::onRefresh);
        onRefresh();
        // The second argument is passed as false here, while the click report uses the
        // one-argument form.
        ChatReportUtils.report(likeMePresenter.isMyLike() ? "mymessage_Ilike_page_show" : "mymessage_likeme_page_show", false);
    }

    @Override
    public void displayLikeMeResponse(PageResponse<FavoriteItem> data) {
        dataBinding.swipeRecyclerView.refreshCompleted();

        // A null response is a failed request. A pending load-more is marked failed and the rows
        // are kept; otherwise the list is hidden and the failed state is shown with retry.
        if (data == null) {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
                return;
            }
            dataBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
            dataBinding.chatList.showFailed();
        } else {
            // A refresh clears the rows first, so only the new page is merged. A load-more page is
            // appended after the existing rows.
            if (data.isRefresh()) {
                likeMeList.clear();
            }
            // The existing rows, the new page and a userId equality test go to
            // ChatUtils.deduplicate, and the returned items are appended.
            likeMeList.addAll(ChatUtils.deduplicate(likeMeList, data.list, (o1, o2) -> o1.getUserId() == o2.getUserId()));
            adapter.notifyDataSetChanged();

            if (data.hasMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

            // If nothing remains after the merge, the list is hidden and the empty message is
            // shown.
            if (likeMeList.isEmpty()) {
                dataBinding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                dataBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_vistor));

            } else {
                dataBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                dataBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void favoriteSuccess(long userId) {
        // Only the first row whose userId matches is updated, because the loop breaks after it.
        if (ObjectUtils.isNotEmpty(likeMeList)) {
            for (int i = 0; i < likeMeList.size(); i++) {
                FavoriteItem item = likeMeList.get(i);
                if (item.getUserId() == userId) {
                    item.setStatus(3);
                    // findViewByPosition returns null for rows that are off screen. Those rows
                    // only get the new status, and the adapter is not notified, so they show it
                    // when they are next bound.
                    View view = dataBinding.swipeRecyclerView.getTargetView().getLayoutManager().findViewByPosition(i);
                    if (view != null) {
                        QuLottieAnimationView lottieAnimationView = view.findViewById(R.id.ivFavorite);
                        if (lottieAnimationView != null) {
                            // The tint is cleared before playing, so the animation is drawn in its
                            // own colours rather than the icon's tint.
                            lottieAnimationView.setImageTintList(null);
                            lottieAnimationView.playAnimationByUrl("http://img.example/qlove_chat_like_me_anim.zip");
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void updateChatListItem(FavoriteItem favoriteItem) {
        if (ObjectUtils.isNotEmpty(likeMeList)) {
            // indexOf finds the row through FavoriteItem.equals, so the item passed in must match
            // one already in likeMeList.
            int position = likeMeList.indexOf(favoriteItem);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMore() {
        likeMePresenter.loadMoreLikeMeList();
    }

    @Override
    public void onRefresh() {
        likeMePresenter.refreshLikeMeList();
    }

    @Override
    protected void onViewDestroyed() {
        // The presenter is released when the view goes away, and a new presenter is not created
        // when the view comes back.
        likeMePresenter.onDestroy();
    }
}
