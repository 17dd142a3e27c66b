/*
 * Shows a fixed list of message entry rows (visitors, likes, my likes, system messages) and adds a
 * teacher-apply row at the top when one is reported. Row text, time and unread counts come from
 * three sources. RedDotManager's listeners push counts, onReceived applies incoming system and
 * action messages, and displayMessageItem merges the item list that RedDotManager.loadMessageItem
 * fetches. The list is refreshed when the fragment is both resumed and visible to the user.
 * Tapping a row opens its page and sends a click report. The listeners are registered on each view
 * creation and cleared on view destruction.
 */
package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.api.api_im.IMApi;
import com.minoto.api.api_im.bean.QMessage;
import com.minoto.api.api_im.bean.QMessageContent;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.message.ChatMsgDispatcher;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.MessageItem;
import com.minoto.biz.message.bean.MessageItemType;
import com.minoto.biz.message.bean.callback.OnMessageItemListener;
import com.minoto.biz.message.databinding.QloveMessageFragmentMessageListBinding;
import com.minoto.biz.message.reddot.ActionMessage;
import com.minoto.biz.message.reddot.RedDotManager;
import com.minoto.biz.message.systemmsg.SystemMessage;
import com.minoto.biz.message.utils.ChatReportUtils;
import com.minoto.biz.message.widget.RedDotView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements OnSwipeListener,
        IMApi.OnMsgReceiveListener<QMessageContent>, OnMessageItemListener {
    private final String TAG = "MessageListFragment";
    private QloveMessageFragmentMessageListBinding messageListBinding;

    /**
     * The adapter and chatListItems are created together once per fragment instance, and the
     * adapter reads this list directly.
     */
    private BaseQuickAdapter<Item, QuViewHolder> adapter;
    private List<Item> chatListItems;

    /**
     * The teacher-apply row is kept as one instance. indexOf and contains then find it by
     * identity, and it can be removed from the list and added again without losing its fields.
     */
    private Item mTeacherApplyItem = new Item(MessageItemType.TEACHER_APPLY);
    /**
     * When the row is missing it is inserted at the top; otherwise its current position is
     * refreshed.
     */
    private RedDotManager.RedDotListener mTeacherApplyListener = (count) -> {
        int position = chatListItems.indexOf(mTeacherApplyItem);
        if (position == -1) {
            chatListItems.add(0, mTeacherApplyItem);
            adapter.notifyItemInserted(0);
        } else {
            adapter.notifyItemChanged(position);
        }

        mTeacherApplyItem.setUnReadCount(count);
    };

    private Item mVisitorItem = new Item(MessageItemType.LATELY_VISITOR);
    /**
     * These rows are added in onViewCreated and never removed, so indexOf finds them once the list
     * exists.
     */
    private RedDotManager.RedDotListener mVisitorListener = (count) -> {
        mVisitorItem.setUnReadCount(count);
        adapter.notifyItemChanged(chatListItems.indexOf(mVisitorItem));
    };

    private Item mLikeItem = new Item(MessageItemType.LIKE_ME);
    private RedDotManager.RedDotListener mLikeListener = (count) -> {
        mLikeItem.setUnReadCount(count);
        adapter.notifyItemChanged(chatListItems.indexOf(mLikeItem));
    };

    private Item mSystemItem = new Item(MessageItemType.SYS_MSG);
    private RedDotManager.RedDotListener mSystemDotListener = (count -> {
        mSystemItem.setUnReadCount(count);
        adapter.notifyItemChanged(chatListItems.indexOf(mSystemItem));
    });

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        messageListBinding = QloveMessageFragmentMessageListBinding.inflate(LayoutInflater.from(getContext()));
        return messageListBinding.getRoot();
    }

    @Override
    public void onReceived(QMessage<QMessageContent> qMessage) {
        // A system message updates the text and time of the first row whose type string is the
        // SYS_MSG one.
        if (qMessage.getContent() instanceof SystemMessage) {
            if (chatListItems != null && adapter != null) {
                SystemMessage message = (SystemMessage) qMessage.getContent();
                for (int i = 0; i < chatListItems.size(); i++) {
                    Item item = chatListItems.get(i);
                    if (MessageItemType.SYS_MSG.type.equals(item.type.type)) {
                        item.message = message.getMsgContent();
                        item.time = message.getDisplayTime();
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (qMessage.getContent() instanceof ActionMessage) {
            if (chatListItems != null && adapter != null) {
                ActionMessage message = (ActionMessage) qMessage.getContent();

                // The flag is set when any existing row's type matches the action type, not only
                // the teacher-apply row.
                boolean hasTeacherApply = false;
                for (int i = 0; i < chatListItems.size(); i++) {
                    Item item = chatListItems.get(i);
                    if (item.type.type.equals(message.getActionType())) {
                        item.message = message.getContent();
                        item.time = message.getDisplayTime();
                        adapter.notifyItemChanged(i);
                        hasTeacherApply = true;
                        break;
                    }
                }

                // The teacher-apply row is inserted only when no row matched and the message is a
                // teacher-apply action. It keeps the text and time it already had.
                if (!hasTeacherApply && message.isTeacherApplyAction()) {
                    chatListItems.add(0, mTeacherApplyItem);
                    adapter.notifyItemInserted(0);
                }
            }
        }
    }

    @Override
    public void displayMessageItem(PageResponse<MessageItem> data) {
        messageListBinding.swipeRecyclerView.refreshCompleted();
        // A null or empty item list leaves every row unchanged, including whether the
        // teacher-apply row is shown.
        if (ObjectUtils.isNotEmpty(data.list)) {
            MessageItem teacherApplyItem = null;
            for (MessageItem remoteItem : data.list) {
                // If several remote items have the teacher-apply type, the last one wins.
                if (remoteItem.getType().equals(mTeacherApplyItem.type.type)) {
                    teacherApplyItem = remoteItem;
                }

                // Each remote item updates the first local row with the same type string. The
                // teacher-apply row is updated here only when it is already in the list.
                for (Item localItem : chatListItems) {
                    if (localItem.type.type.equals(remoteItem.getType())) {
                        localItem.message = remoteItem.getLastMessage();
                        localItem.time = remoteItem.getDisplayTime();
                        localItem.unReadCount = remoteItem.getRedDotCount();

                        break;
                    }
                }
            }

            // The teacher-apply row is removed whenever the remote list has no item of its type.
            if (teacherApplyItem == null) {
                chatListItems.remove(mTeacherApplyItem);
            } else {
                // A newly inserted row gets the remote fields here, because the loop above could
                // not reach it while it was absent.
                if (!chatListItems.contains(mTeacherApplyItem)) {
                    chatListItems.add(0, mTeacherApplyItem);
                    mTeacherApplyItem.message = teacherApplyItem.getLastMessage();
                    mTeacherApplyItem.time = teacherApplyItem.getDisplayTime();
                    mTeacherApplyItem.unReadCount = teacherApplyItem.getRedDotCount();
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        QuLogUtils.d(TAG, "onViewCreated");
        // The fixed rows are added in display order: visitors, likes, my likes, then system
        // messages.
        if (this.chatListItems == null) {
            this.chatListItems = new ArrayList<>();
            chatListItems.add(mVisitorItem);
            chatListItems.add(mLikeItem);
            chatListItems.add(new Item(MessageItemType.MY_LIKE));
            chatListItems.add(mSystemItem);

            this.adapter = new QuBaseAdapter<Item, QuViewHolder>(chatListItems) {
                @Override
                protected void init() {
                    super.init();
                    // View type 1 is used only for the teacher-apply row, and every other row uses
                    // type 0.
                    addItemType(0, R.layout.qlove_message_my_message_list_item);
                    addItemType(1, R.layout.qlove_message_my_message_list_item_0);
                }

                @Override
                public int getItemViewType(int position) {
                    Item item = chatListItems.get(position);
                    return item.type == MessageItemType.TEACHER_APPLY ? 1 : 0;
                }

                @Override
                protected void convert(QuViewHolder helper, Item item) {
                    helper.setImageResource(R.id.avatar, item.type.resIcon);
                    helper.setText(R.id.tvName, item.type.resTitle);
                    // Time is written only on type 0 rows, so the teacher-apply row never shows
                    // item.time.
                    if (helper.getItemViewType() == 0) {
                        helper.setText(R.id.tvTime, item.time);
                    }
                    helper.setText(R.id.tvMessage, item.message);
                    RedDotView redDotView = helper.getView(R.id.redDot);
                    redDotView.setUnreadCount(item.unReadCount);
                }
            };

            adapter.setOnItemClickListener((adapter, view, position) -> {
                Item item = chatListItems.get(position);

                if (item.type == MessageItemType.TEACHER_APPLY) {
                    // The teacher-apply row opens a web page without a title bar and clears its
                    // red dot right away.
                    ARouter.getInstance().build("/qlove_base/page/browser_activity")
                            .withString("web_view_url", WebUtils.getWebUrl("system/bindTeacher.html"))
                            .withBoolean("has_title_bar", false)
                            .navigation();

                    RedDotManager.getInstance().clearTeacherApplyRedDot();
                } else {
                    // Every other row opens a shared activity that hosts the fragment at the row
                    // type's path.
                    ARouter.getInstance().build("/qlove_base/page/common_activity")
                            .withString("qlove_fragment_path", item.type.path)
                            .navigation(getContext());
                }



                //消息落地页点击->上报
                if (item.type == MessageItemType.LATELY_VISITOR) {
                    ChatReportUtils.report("mymessage_visitor_page_click");
                } else if (item.type == MessageItemType.LIKE_ME) {
                    ChatReportUtils.report("mymessage_likeme_page_click");
                } else if (item.type == MessageItemType.MY_LIKE) {
                    ChatReportUtils.report("mymessage_Ilike_page_click");
                } else if (item.type == MessageItemType.SYS_MSG) {
                    ChatReportUtils.report("mymessage_system.infor_page_click");
                } else if (item.type == MessageItemType.TEACHER_APPLY) {
                    ChatReportUtils.report("im_masterapprentice_clik");
                }
            });
        }

        messageListBinding.swipeRecyclerView.setOnSwipeListener(this);
        messageListBinding.swipeRecyclerView.getTargetView().setAdapter(adapter);

        // The fragment itself is registered alongside the four dot listeners, since it is also the
        // item listener.
        RedDotManager.getInstance().registerMessageDotListener(mTeacherApplyListener, mVisitorListener,
                mLikeListener, mSystemDotListener, this);
        ChatMsgDispatcher.getInstance().registerMessageListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes when the fragment becomes visible while it is already resumed. onResume covers
        // the opposite order, so a refresh happens only when both hold.
        if (isVisibleToUser && isResumed()) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onRefresh();
        }
    }

    /**
     * This list is not paged, so load-more does nothing.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Results arrive asynchronously through the registered listeners, not as a return value.
        RedDotManager.getInstance().loadMessageItem();
    }

    @Override
    protected void onViewDestroyed() {
        // Unregistering here pairs with the registration in onViewCreated, so a recreated view
        // does not leave the old registrations behind.
        RedDotManager.getInstance().clearMessageDotListener();
        ChatMsgDispatcher.getInstance().unRegisterMessageListener(this);
    }

    /**
     * The fields start as empty strings so a row with no data yet binds blank text and time.
     */
    private static class Item {
        private String time = "";
        private String message = "";
        private int unReadCount;
        private MessageItemType type;

        public Item(MessageItemType type) {
            this.type = type;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
