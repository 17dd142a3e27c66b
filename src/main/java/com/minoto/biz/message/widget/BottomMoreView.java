/*
 * RecyclerView that shows the chat "more" panel as a four-column grid of icon-and-label cells.
 * Every constructor ends in init, which builds a fixed list of three items (take photo, picture,
 * gift), binds it with a QuBaseAdapter and forwards taps to the registered listener. The string
 * resource id of the tapped item's label also serves as the item's identifier.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.message.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMoreView extends RecyclerView {

    private OnMoreItemClickListener listener;
    private List<Item> list;

    public BottomMoreView(Context context) {
        this(context, null);
    }

    public BottomMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, 4));
        setOverScrollMode(OVER_SCROLL_NEVER);
        int padding = ScreenUtil.dip2px(context, 14);
        setPaddingRelative(padding, 0, padding, 0);
        list = new ArrayList<>();

        list.add(new Item(R.drawable.qlove_chat_ic_take_photo, R.string.qlove_chat_take_photo));
        list.add(new Item(R.drawable.qlove_chat_ic_picture, R.string.qlove_chat_picture));
        list.add(new Item(R.drawable.qlove_chat_ic_gift, R.string.qlove_chat_gift));

        // Each cell's icon and label are set from the item's drawable and string resource ids.
        QuBaseAdapter adapter = new QuBaseAdapter<Item, QuViewHolder>(
                R.layout.qlove_chat_bottom_more_item, list) {
            @Override
            protected void convert(QuViewHolder helper, Item item) {
                helper.setImageResource(R.id.ivIcon, item.icon)
                        .setText(R.id.tvName, item.name);
            }
        };
        // Taps made before a listener is set are ignored; position indexes the same list that was
        // given to the adapter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onMoreItemClick(list.get(position).name);
            }
        });
        setAdapter(adapter);
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemClickListener {
        /**
         * Receives the string resource id of the tapped item's label, so callers compare it
         * against the R.string constants.
         */
        void onMoreItemClick(
                int name
        );
    }

    /**
     * Pair of resource ids: a drawable for the icon and a string for the label.
     */
    private static class Item {
        private int icon;
        private int name;

        private Item(
                int icon,
                int name
        ) {
            this.icon = icon;
            this.name = name;
        }
    }
}
