/*
 * Horizontal header row with one cell per entry of TYPES, each cell opening its page through the
 * router and showing a red-dot unread count. The cells are built once in the constructor and kept
 * in an EnumMap keyed by type; refresh requests the counts from ChatService and hands the page to
 * bindData, which matches the server items to cells by type. onResume triggers that refresh, so
 * the counts are fetched again each time the host resumes.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.bean.MessageItem;
import com.minoto.biz.message.bean.MessageItemType;
import com.minoto.biz.message.databinding.QloveMessageMyMessageListItemV2Binding;
import com.minoto.biz.message.http.ChatService;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Header of the chat list: one entry for each interaction page (visitors, likes, my likes,
 * system notices) with its unread count; a tap opens the page.
 */
public class MessageHeaderView extends LinearLayout implements com.minoto.biz.message.view.IMessageHeader<PageResponse<MessageItem>> {

    /**
     * The order here is the left-to-right order of the cells.
     */
    private static final MessageItemType[] TYPES = {MessageItemType.LATELY_VISITOR,
            MessageItemType.LIKE_ME, MessageItemType.MY_LIKE, MessageItemType.SYS_MSG};

    /**
     * Filled once in the constructor with one binding per TYPES entry; bindData only reads it.
     */
    private final Map<MessageItemType, QloveMessageMyMessageListItemV2Binding> items =
            new EnumMap<>(MessageItemType.class);

    public MessageHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (MessageItemType type : TYPES) {
            QloveMessageMyMessageListItemV2Binding item =
                    QloveMessageMyMessageListItemV2Binding.inflate(LayoutInflater.from(context), this, false);
            item.avatar.setImageResource(type.resIcon);
            item.tvName.setText(type.resTitle);
            // The lambda captures this loop's type, so each cell passes its own type.path as the
            // fragment path to the common activity route.
            item.getRoot().setOnClickListener(v -> ARouter.getInstance()
                    .build("/qlove_base/page/common_activity")
                    .withString("qlove_fragment_path", type.path)
                    .navigation(getContext()));
            // Width 0 with weight 1 gives every cell an equal share of the row.
            addView(item.getRoot(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.put(type, item);
        }
    }

    @Override
    public void refresh() {
        // Asynchronous: bindData runs only when the request emits, and only onNext is overridden,
        // so any other outcome is left to HttpSubscriber.
        ApiManager.getInstance().getService(ChatService.class)
                .getMessageItems()
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<PageResponse<MessageItem>>() {
                    @Override
                    public void onNext(PageResponse<MessageItem> page) {
                        bindData(page);
                    }
                });
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public View getHeader() {
        return this;
    }

    @Override
    public void bindData(PageResponse<MessageItem> page) {
        // A null page or list leaves all current counts as they are.
        if (page == null || page.list == null) {
            return;
        }
        // Each server item is compared by type string with every cell; items of a type not in
        // TYPES change nothing, and a cell with no matching item keeps its previous count. With
        // four cells, n items cost 4n comparisons.
        for (MessageItem remote : page.list) {
            for (Map.Entry<MessageItemType, QloveMessageMyMessageListItemV2Binding> entry : items.entrySet()) {
                if (entry.getKey().type.equals(remote.getType())) {
                    entry.getValue().redDot.setUnreadCount(remote.getRedDotCount());
                }
            }
        }
    }
}
