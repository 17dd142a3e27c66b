package com.minoto.biz.message.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveMessageActivityMyMessageBinding;
import com.minoto.biz.message.databinding.QloveMessageTabMyMessageBinding;
import com.minoto.biz.message.fragment.ChatListFragment;
import com.minoto.biz.message.fragment.MessageListFragment;
import com.minoto.biz.message.reddot.RedDot;
import com.minoto.biz.message.reddot.RedDotEvent;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.widget.RedDotView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

/**
 * My messages (IChatApi.openMyMessage): the private chats and the interaction list (visitors,
 * likes, system notices) as two tabs, each with its unread count.
 */
@Route(path = "/qlove_msg/page/mymessage/activity")
public class MyMessageActivity extends BaseActivity {

    private QloveMessageActivityMyMessageBinding binding;

    @Override
    protected View getLayoutView() {
        binding = QloveMessageActivityMyMessageBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        binding.back.setOnClickListener(v -> finish());
        binding.viewPager.setAdapter(new FragmentStatePagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(getString(R.string.qlove_message_tab_chat), ChatListFragment.class)
                        .add(getString(R.string.qlove_message_tab_interaction), MessageListFragment.class)
                        .create()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // the chat list reads its arguments (ARouter's injection), as on the home tab
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof ChatListFragment && ((ChatListFragment) fragment).getArguments() == null) {
                    ((ChatListFragment) fragment).setArguments(new Bundle());
                }
                return fragment;
            }
        });
        binding.smartTabLayout.setCustomTabView((container, position, adapter) -> {
            QloveMessageTabMyMessageBinding tab = QloveMessageTabMyMessageBinding.inflate(getLayoutInflater(), container, false);
            tab.tvName.setText(adapter.getPageTitle(position));
            return tab.getRoot();
        });
        binding.smartTabLayout.setViewPager(binding.viewPager);
        BusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedDot redDot = RedDotManager.getInstance().getRedDot();
        if (redDot != null) {
            showCounts(redDot);
        }
        RedDotManager.getInstance().loadRedDot();
    }

    @BusUtils.Bus(tag = RedDotManager.TAG_RED_DOT_UPDATE)
    public void onUpdateRedDot(RedDotEvent event) {
        showCounts(event);
    }

    private void showCounts(RedDot redDot) {
        setTabCount(0, redDot.getChatCount());
        setTabCount(1, redDot.getMessageCount());
    }

    private void setTabCount(int position, int count) {
        View tab = binding.smartTabLayout.getTabAt(position);
        if (tab != null) {
            RedDotView redDotView = tab.findViewById(R.id.redDot);
            redDotView.setUnreadCount(count);
        }
    }

    @Override
    protected void onViewDestroyed() {
        BusUtils.unregister(this);
    }
}
