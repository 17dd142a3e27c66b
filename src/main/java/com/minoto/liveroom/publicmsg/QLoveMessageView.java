/*
 * Public chat list of the live room, fed by bus events that add one message, replace the whole
 * list with history or remove one position. Before it adds a message it checks whether the list is
 * at the bottom: if so it scrolls to the new message, and if not it raises the unread count shown
 * in a tip. Tapping the tip, or scrolling back to the bottom, clears the count. The view registers
 * with the bus only while attached to a window.
 */
package com.minoto.liveroom.publicmsg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;
import com.minoto.biz.base.utils.permission.GoNotificationSettingUtil;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomRoomPublicMsgBinding;
import com.minoto.liveroom.im.msg.ChatMessage;
import com.minoto.liveroom.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's public chat list. Messages come on the bus: TAG_ADD_MESSAGE (one),
 * TAG_ADD_HISTORY_MESSAGE_LIST (the room's history on entering), TAG_REMOVE_MESSAGE (by position)
 * and qloveChat (a chat message from IM). While the user has scrolled up, new messages are counted
 * in the unread tip instead of scrolling; tapping it goes to the newest.
 */
public class QLoveMessageView extends FrameLayout {

    private QloveLiveroomRoomPublicMsgBinding binding;
    private MsgAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Count of messages that arrived while the user was scrolled up. It only changes through
     * setUnread, which also keeps the tip in step.
     */
    private int unread;

    public QLoveMessageView(@NonNull Context context) {
        this(context, null);
    }

    public QLoveMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = QloveLiveroomRoomPublicMsgBinding.inflate(LayoutInflater.from(context), this);
        layoutManager = new LinearLayoutManager(context);
        adapter = new MsgAdapter(new ArrayList<>());
        adapter.setMessageClickListener(new MsgAdapter.SimpleMessageClickListenerImpl() {
            @Override
            public void onShowUserInfo(long qid) {
                ModuleUtils.showUserInfoDialog(getContext(), qid);
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.open_notification_setting) {
                GoNotificationSettingUtil.go(getContext());
            }
        });
        RecyclerView list = binding.qloveLiveroomRlMsglist;
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // When the user's scroll comes to rest at the bottom, the unread messages have all been
        // seen, so the count is cleared.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (isAtBottom()) {
                    setUnread(0);
                }
            }
        });
        binding.qloveLiveroomTvUnread.setOnClickListener(v -> scrollToNewest());
        // Starts with a count of 0, which hides the tip until a message arrives off-screen.
        setUnread(0);
    }

    @BusUtils.Bus(tag = "TAG_ADD_MESSAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void addMessage(MessageBean message) {
        if (message == null) {
            return;
        }
        // Checked before adding, since once the new row exists the old last row is no longer the
        // last. With 10 messages and row 9 visible, the list follows the new one. With row 5 as
        // the last visible, unread goes up by 1 instead.
        boolean follow = isAtBottom();
        adapter.addData(message);
        if (follow) {
            scrollToNewest();
        } else {
            setUnread(unread + 1);
        }
    }

    @BusUtils.Bus(tag = "TAG_ADD_HISTORY_MESSAGE_LIST", threadMode = BusUtils.ThreadMode.MAIN)
    public void addHistoryMessageList(List<MessageBean> messages) {
        // Copies the list into a new ArrayList, so later adds and removes on the adapter do not
        // change the caller's list.
        adapter.setNewData(new ArrayList<>(messages));
        scrollToNewest();
    }

    @BusUtils.Bus(tag = "TAG_REMOVE_MESSAGE", threadMode = BusUtils.ThreadMode.MAIN)
    public void removeMessage(int position) {
        if (position >= 0 && position < adapter.getData().size()) {
            adapter.remove(position);
        }
    }

    @BusUtils.Bus(tag = "qloveChat", threadMode = BusUtils.ThreadMode.MAIN)
    public void onChatMessage(ChatMessage message) {
        // Wraps the IM chat message as a MessageBean of type 3 and sends it through addMessage, so
        // it follows the same scroll and unread rules.
        addMessage(MessageBean.createMessage(3, message));
    }

    /**
     * Keeps the newest messages above the chat input's keyboard; 0 when it is hidden.
     */
    @BusUtils.Bus(tag = "TAG_SOFTINPUT_CHANGE_FROM_CHAT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onSoftInputChanged(int height) {
        // Moves the whole view up by the keyboard height, for example −600 px for a 600 px
        // keyboard, and 0 puts it back.
        setTranslationY(-height);
    }

    public List<MessageBean> getMessages() {
        return adapter.getData();
    }

    /**
     * Counts as at the bottom when the list is empty, when nothing is laid out yet (NO_POSITION),
     * or when the last visible row is the last message. For example with 10 messages, row 9
     * visible gives true and row 8 gives false.
     */
    private boolean isAtBottom() {
        int last = layoutManager.findLastVisibleItemPosition();
        return adapter.getData().isEmpty() || last == RecyclerView.NO_POSITION || last >= adapter.getData().size() - 1;
    }

    private void scrollToNewest() {
        // Clears the count first, so the tip hides even when the list is empty and there is
        // nowhere to scroll.
        setUnread(0);
        if (!adapter.getData().isEmpty()) {
            binding.qloveLiveroomRlMsglist.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    /**
     * Sets the field and the tip together: any count above 0 shows the tip, for example "3条新消息"
     * for 3, and 0 hides it.
     */
    private void setUnread(int count) {
        unread = count;
        binding.qloveLiveroomTvUnread.setVisibility(count > 0 ? VISIBLE : GONE);
        binding.qloveLiveroomTvUnread.setText(count + "条新消息");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes only while the view is attached, so bus events never touch a view that is off
        // the window.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes before the detach runs, so no event comes in while the view is being taken
        // down.
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }
}
