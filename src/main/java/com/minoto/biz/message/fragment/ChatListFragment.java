package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minoto.api.chat.ChatObject;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.R;
import com.minoto.biz.message.adapter.ChatListAdapter;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.biz.message.databinding.QloveMessageFragmentChatListBinding;
import com.minoto.biz.message.message.MessageEmptyBehavior;
import com.minoto.biz.message.presenter.ChatListPresenter;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.biz.message.utils.ModuleIMUtils;
import com.minoto.biz.message.view.IChatListView;
import com.minoto.biz.message.view.IMessageHeader;
import com.minoto.biz.message.widget.MessageHeaderView;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Conversation list. It shows paged chats, moves a chat to the top on a new message, and applies
 * online state and unread counts reported by ChatListPresenter.
 */
@Route(path = "/qlove_msg/page/chat_list_fragment")
public class ChatListFragment extends BaseFragment implements OnSwipeListener, IChatListView {
    /**
     * Filled from the "showMsgHeader" argument when ARouter injects in onCreate. When true, a
     * header is added, the list stays visible on failure or empty data, and a failed load shows a
     * toast.
     */
    @Autowired(name = "showMsgHeader")
    public boolean showMsgHeader;

    private final String TAG = "ChatListFragment";
    private ChatListAdapter adapter;
    private List<ChatListItem> chatListItems;
    private QloveMessageFragmentChatListBinding chatListBinding;
    private ChatListPresenter chatListPresenter;

    private IMessageHeader mMessageHeaderView;
    /**
     * Set through enableLazyLoad before the view is created. onViewCreated then skips its first
     * refresh, and checkRefresh is expected to start loading.
     */
    private boolean isLazyLoad = false;

    /**
     * When true, the action bar and back button are shown, opened chats are marked rapid, and
     * opening a chat finishes the host activity.
     */
    private boolean isOwner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onViewCreated reads showMsgHeader.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        chatListBinding = QloveMessageFragmentChatListBinding.inflate(LayoutInflater.from(getContext()));
        return chatListBinding.getRoot();
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The items and adapter outlive the view. Only the first view creation builds them; later
        // views reattach the same adapter with the items already loaded.
        if (chatListItems == null) {
            chatListItems = new LinkedList<>();
            adapter = new ChatListAdapter(chatListItems);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                ChatListItem item = chatListItems.get(position);
                ChatObject chatObject = new ChatObject(item.getUserId()).setNickname(item.getNickName()).setAvatar(item.getAvatar());
                if (isOwner) {
                    chatObject.setRapid(true);
                }
                ModuleIMUtils.getChatApi().openChat(getContext(), chatObject);
                if (isOwner) {
                    finish();
                }
            });
            adapter.setOnLoadMoreListener(this::onLoadMore, chatListBinding.swipeRecyclerView.getTargetView());
        }

        // The current value is the default, so a missing key keeps the earlier result.
        if (getArguments() != null) {
            isOwner = getArguments().getBoolean("isOwner", isOwner);
        }
        if (isOwner) {
            chatListBinding.actionBar.setVisibility(View.VISIBLE);
            chatListBinding.back.setOnClickListener(v -> {
                finish();
            });
        }

        // Must come after the adapter exists, because the header is added to it.
        initMdgHeader();

        chatListBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        chatListBinding.swipeRecyclerView.setOnSwipeListener(this);
        chatListBinding.chatList.setRequestRetryListener(this::onRefresh);

        chatListPresenter = new ChatListPresenter(getContext(), this);
        if (!isLazyLoad) {
            onRefresh();
        }
    }

    /**
     * The header is added to the adapter, and the empty or failed view gets a
     * MessageEmptyBehavior. The cast assumes chatList sits directly inside a CoordinatorLayout.
     */
    private void initMdgHeader() {
        if (showMsgHeader) {
            mMessageHeaderView = new MessageHeaderView(getContext());
            adapter.addHeaderView(mMessageHeaderView.getHeader());
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) chatListBinding.chatList.getLayoutParams();
            params.setBehavior(new MessageEmptyBehavior());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onViewCreated, while the presenter is still null. Registration
        // is then skipped.
        if (chatListPresenter != null) {
            if (isVisibleToUser) {
                chatListPresenter.registerOnlineStatus();
            } else {
                chatListPresenter.unRegisterOnlineStatus();
            }
        }
    }

    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void displayChatList(PageResponse<ChatListItem> page) {
        chatListBinding.swipeRecyclerView.refreshCompleted();
        // A null page means the request failed. With the header on, the list stays visible so the
        // header can still be seen, and the failure is reported by a toast instead of the failed
        // view.
        if (page == null) {
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
            }
            chatListBinding.swipeRecyclerView.setVisibility(showMsgHeader ? View.VISIBLE : View.INVISIBLE);
            if (showMsgHeader) {
                ToastUtils.showLong("网络异常，请检查网络状态");
            } else {
                chatListBinding.chatList.showFailed();
            }
        } else {
            if (page.isRefresh()) {
                this.chatListItems.clear();
            }
            // The comparator treats items with the same user ID as duplicates. After a refresh the
            // list has just been cleared before the page is added.
            this.chatListItems.addAll(ChatUtils.deduplicate(this.chatListItems, page.list, (o1, o2) -> o1.getUserId() == o2.getUserId()));
            adapter.notifyDataSetChanged(); 
            if (page.hasMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

            if (this.chatListItems.isEmpty()) {
                chatListBinding.swipeRecyclerView.setVisibility(showMsgHeader ? View.VISIBLE : View.INVISIBLE);
                chatListBinding.chatList.showEmpty(getString(R.string.qlove_chat_empty_chat));
            } else {
                chatListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
                chatListBinding.chatList.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void chatItemOnNewMsg(ChatListItem newItem) {
        // The first visible position is read before the list changes. The view then follows the
        // top row only if the user was already at the top.
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatListBinding.swipeRecyclerView.getTargetView().getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // A chat already in the list moves to position 0 instead of being added twice. Matching
        // uses ChatListItem.equals.
        if (this.chatListItems.indexOf(newItem) != -1) {
            adapter.notifyDataMoved(this.chatListItems.indexOf(newItem), 0);
            this.chatListItems.remove(newItem);
            this.chatListItems.add(0, newItem);
            adapter.notifyDataChanged(0);
        } else {
            this.chatListItems.add(0, newItem);
            adapter.notifyDataInserted(0);
        }

        if (firstVisibleItemPosition == 0) {
            chatListBinding.swipeRecyclerView.getTargetView().scrollToPosition(0);
        }
        if (this.chatListItems.isEmpty()) {
            chatListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
            chatListBinding.chatList.setVisibility(View.INVISIBLE);
        } else {
            chatListBinding.swipeRecyclerView.setVisibility(View.VISIBLE);
            chatListBinding.chatList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateChatItemState(long friendId, int onlineState) {
        if (chatListItems != null) {
            for (int i = 0; i < chatListItems.size(); i++) {
                ChatListItem item = chatListItems.get(i);
                if (item.getUserId() == friendId) {
                    item.setOnlineStatus(onlineState);
                    adapter.notifyDataChanged(i);
                }
            }
        }
    }

    @Override
    public void updateChatItemRedCount(long friendId, int count) {
        // With nothing loaded there is no row to update, so the whole list is reloaded instead.
        if (chatListItems == null || chatListItems.isEmpty()) {
            onRefresh();
            return;
        }
        for (int i = 0; i < chatListItems.size(); i++) {
            ChatListItem item = chatListItems.get(i);
            if (item.getUserId() == friendId) {
                item.setUnReadCount(count);
                adapter.notifyDataChanged(i);
            }
        }
    }

    @Override
    public ChatListItem findChatListItem(long friendId) {
        if (chatListItems != null) {
            for (int i = 0; i < chatListItems.size(); i++) {
                ChatListItem item = chatListItems.get(i);
                if (item.getUserId() == friendId) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadMore() {
        chatListPresenter.loadMoreChatList();
    }

    @Override
    public void onRefresh() {
        chatListPresenter.refreshChatList();
        if (mMessageHeaderView != null) {
            mMessageHeaderView.refresh();
        }
    }

    public void enableLazyLoad() {
        isLazyLoad = true;
    }

    /**
     * Reloads only when the list is null or empty. The header always receives onResume.
     */
    public void checkRefresh() {
        //私信列表数据为空时重新加载
        if (ObjectUtils.isEmpty(chatListItems)) {
            onRefresh();
        }
        if (mMessageHeaderView != null) {
            mMessageHeaderView.onResume();
        }
    }

    @Override
    protected void onViewDestroyed() {
        chatListPresenter.onDestroy();
    }
}
