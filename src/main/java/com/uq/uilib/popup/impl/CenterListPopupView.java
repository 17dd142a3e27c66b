/*
 * Shows a centred popup with a vertical list of menu rows, each a title with an optional icon on
 * its left. setStringData turns parallel title and icon arrays into MenuItem objects in a shared
 * list. initPopupContent then fills the title view and hands that same list to CenterListAdapter,
 * which inflates ItemHolder rows. Tapping a row reports its position and MenuItem to the
 * OnSelectListener and may dismiss the popup. The title and the item layout are read only when
 * initPopupContent runs.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.uquilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 在中心的列表类的弹窗
 */
public class CenterListPopupView extends CenterPopupView {
    private TextView mTitleTextView;
    private CenterListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mDividerLine;
    private String title;
    private String[] data;
    private int[] iconIds;
    /**
     * Same list instance the adapter holds; setStringData clears and refills it in place rather
     * than replacing it.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    private OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * 0, the default, keeps the built-in popup layout; see getImplLayoutId.
     */
    public CenterListPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    public CenterListPopupView bindItemLayout(int layoutId) {
        bindItemLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout._xpopup_center_list_popup_view : bindLayoutId;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mRecyclerView = findViewById(R.id.recyclerView);
        mTitleTextView = findViewById(R.id.tvTitle);
        mDividerLine = findViewById(R.id.viewDivider);
        // A custom layout may lack tvTitle. When it has one, viewDivider is expected too, and both
        // are hidden when the title is null or empty.
        if (mTitleTextView != null) {
            if (TextUtils.isEmpty(title)) {
                mTitleTextView.setVisibility(GONE);
                mDividerLine.setVisibility(GONE);
            } else {
                mTitleTextView.setText(title);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item layout falls back to the built-in one when bindItemLayoutId is 0, the same way
        // the popup layout does.
        mAdapter = new CenterListAdapter(bindItemLayoutId == 0 ? R.layout._xpopup_item_center_list_popup_view : bindItemLayoutId, mMenuList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置列表中的数据
     */
    public CenterListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        // Rows cover the longer array. For example, 3 titles and 2 icons give 3 rows, and the
        // third keeps icon id 0. Rows past the end of data keep a null title. Neither array may be
        // null.
        int size = Math.max(data.length, iconIds.length);
        mMenuList.clear();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = new MenuItem();
            if (i < data.length) {
                // Null or empty entries become an empty title.
                menuItem.setTitle(TextUtils.isEmpty(data[i]) ? "" : data[i]);
            }
            if (i < iconIds.length) {
                menuItem.setIconResId(iconIds[i]);
            }
            mMenuList.add(menuItem);
        }
        return this;
    }

    /**
     * 设置选择事件
     */
    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        // 0 means unset, so 80% of the parent limit is used; for example, 1000 px becomes 800.
        return popupInfo.maxWidth == 0 ? (int) (super.getMaxWidth() * 0.8f)
                                       : popupInfo.maxWidth;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvMenu;
        private View divider;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvMenu = itemView.findViewById(R.id.tvMenu);
            divider = itemView.findViewById(R.id.viewDivider);
        }

        public void setData(MenuItem menuItem, boolean showDivider) {
            if (menuItem == null) {
                return;
            }
            tvMenu.setText(menuItem.getTitle());
            // Icons are scaled to a 24 dp square before being placed to the left of the text.
            int imgSize = dp2px(24);
            Bitmap iconBmp = ImageUtils.getBitmap(menuItem.getIconResId(), imgSize, imgSize);
            tvMenu.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.bitmap2Drawable(iconBmp), null, null, null);
            divider.setVisibility(showDivider ? VISIBLE : GONE);
            itemView.setOnClickListener(v -> {
            });
        }

        public int dp2px(float dpVal) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int density = dm.densityDpi;
            // The scale is dpi over the 160 dpi baseline. At 480 dpi, 24 dp gives 24*3+0.5 = 72.5,
            // which is truncated to 72.
            float heightTmp = (float) density / 160;
            return (int) (dpVal * heightTmp + 0.5f);
        }
    }

    public class CenterListAdapter extends RecyclerView.Adapter<ItemHolder> {

        private int layoutId;
        private List<MenuItem> menuItemList;

        public CenterListAdapter(int layoutId, List<MenuItem> itemList) {
            this.layoutId = layoutId;
            this.menuItemList = itemList;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            MenuItem menuItem = menuItemList.get(position);
            // Every row except the last shows its divider; with 3 items, rows 0 and 1 show it.
            holder.setData(menuItem, position < getItemCount() - 1);
            // Replaces the click listener set in setData. The position captured at bind time is
            // reported. The popup closes when autoDismiss is set, even if there is no listener.
            holder.itemView.setOnClickListener(v -> {
                if (selectListener != null) {
                    if (position >= 0 && position < getItemCount()) {
                        selectListener.onSelect(position, menuItem);
                    }
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows.
            return ObjectUtils.isEmpty(menuItemList) ? 0 : menuItemList.size();
        }
    }

    /**
     * Row model filled by setStringData. An unset title is null and an unset icon id is 0.
     */
    public static class MenuItem {
        private int iconResId;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }
    }

    /**
     * 选择的监听器
     */
    public interface OnSelectListener {
        /**
         * Receives the tapped row's position as captured when it was bound, and its MenuItem.
         */
        void onSelect(int position, MenuItem menuItem);
    }
}
