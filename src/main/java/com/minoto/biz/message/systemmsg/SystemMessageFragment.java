package com.minoto.biz.message.systemmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.bean.PageRequest;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.message.ChatMsgDispatcher;
import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveMessageFragmentSystemBinding;
import com.minoto.biz.message.http.ChatService;
import com.minoto.biz.message.utils.ChatUtils;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices, newest first, paged; a notice arriving through IM while the page is open goes
 * on top.
 */
@Route(path = "/qlove_msg/page/system_fragment")
public class SystemMessageFragment extends BaseFragment implements OnSwipeListener {

    private QloveMessageFragmentSystemBinding binding;
    private final List<SystemMessage> messages = new ArrayList<>();
    private QuBaseAdapter<SystemMessage, QuViewHolder> adapter;
    private final PageRequest pageRequest = new PageRequest();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = QloveMessageFragmentSystemBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        binding.back.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        adapter = new QuBaseAdapter<SystemMessage, QuViewHolder>(R.layout.qlove_message_system_msg_txt, messages) {
            @Override
            protected void convert(QuViewHolder helper, SystemMessage item) {
                helper.setText(R.id.tvContent, item.getMsgContent());
            }
        };
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.swipeRecyclerView.getTargetView());
        binding.swipeRecyclerView.getTargetView().setAdapter(adapter);
        binding.swipeRecyclerView.setOnSwipeListener(this);
        binding.chatList.setRequestRetryListener(this::onRefresh);
        ChatMsgDispatcher.getInstance().setSystemMessageListener(message -> {
            messages.add(0, (SystemMessage) message.getContent());
            adapter.notifyDataSetChanged();
            showList();
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageRequest.reset();
        load(pageRequest.getPage());
    }

    @Override
    public void onLoadMore() {
        load(pageRequest.getPage() + 1);
    }

    private void load(int page) {
        ApiManager.getInstance().getService(ChatService.class)
                .systemMessageList(page, pageRequest.getPageSize())
                .compose(QuScheduler.composeThread())
                .compose(bindUntilEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(new HttpSubscriber<PageResponse<JsonObject>>() {
                    @Override
                    public void onNext(PageResponse<JsonObject> response) {
                        binding.swipeRecyclerView.refreshCompleted();
                        pageRequest.setPage(response.page);
                        if (response.isRefresh()) {
                            messages.clear();
                        }
                        if (response.list != null) {
                            for (JsonObject json : response.list) {
                                try {
                                    messages.add(new SystemMessage(new JSONObject(json.toString())));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (response.hasMore()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        if (messages.isEmpty()) {
                            binding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                            binding.chatList.showEmpty(getString(R.string.qlove_message_empty_system));
                        } else {
                            showList();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        binding.swipeRecyclerView.refreshCompleted();
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                            return;
                        }
                        binding.swipeRecyclerView.setVisibility(View.INVISIBLE);
                        binding.chatList.showFailed();
                    }
                });
    }

    private void showList() {
        binding.swipeRecyclerView.setVisibility(View.VISIBLE);
        binding.chatList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onViewDestroyed() {
        ChatMsgDispatcher.getInstance().clearSystemMessageListener();
    }
}
