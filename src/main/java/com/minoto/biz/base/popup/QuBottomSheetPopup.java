/*
 * Bottom sheet that lists text options above a cancel button. Builder collects the items and a
 * listener, and build attaches itself to a new popup. configViews fills a RecyclerView from those
 * items, and a tap on a row or on cancel records an index and dismisses. doAfterDismiss reports
 * that index to the listener.
 */
package com.minoto.biz.base.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.base.R;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项弹窗
 */
public class QuBottomSheetPopup extends BottomPopupView {

    public interface OnItemClickListener {
        void onItemClick(QuBottomSheetPopup quBottomSheetPopup, int index);
    }

    private Builder build;
    /**
     * -2 means closed without a choice, -1 means cancel, and 0 or more is the tapped row position;
     * it is read only in doAfterDismiss.
     */
    private int index = -2;

    public QuBottomSheetPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_base_bottom_sheet_popup;
    }

    @Override
    public void configViews() {
        super.configViews();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvCancel = findViewById(R.id.tvCancel);

        // Cancel is wired before the builder check, so it works even without a builder.
        tvCancel.setOnClickListener(v -> {
            index = -1;
            dismiss();
        });

        ClickUtils.applyPressedViewAlpha(tvCancel);

        // Without a builder there are no items or listener, so the list stays without an adapter.
        if (build == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        QuBaseAdapter adapter = new QuBaseAdapter<Item, QuViewHolder>(R.layout.qlove_base_bottom_sheet_item, build.itemList) {
            @Override
            protected void convert(QuViewHolder helper, Item item) {
                // Only the row at position 0 gets the white drawable, with two of its corners
                // rounded by 10dp.
                if (helper.getAdapterPosition() == 0) {
                    int radius = ScreenUtil.dip2px(QuBottomSheetPopup.this.getContext(), 10);
                    Drawable drawable = new DrawableCreator.Builder().setCornersRadius(0, 0, radius, radius)
                            .setSolidColor(ContextCompat.getColor(QuBottomSheetPopup.this.getContext(), R.color.qlove_base_white))
                            .build();
                    helper.itemView.setBackground(drawable);
                }

                // A descId of 0 means no resource, so the plain desc text is used; a
                // resource-based item with id 0 would therefore show its null desc.
                if (item.descId != 0) {
                    helper.setText(R.id.tvDesc, item.descId);
                } else {
                    helper.setText(R.id.tvDesc, item.desc);
                }

                // isWarning switches the text to the warning color instead of the normal one.
                helper.setTextColor(R.id.tvDesc, ContextCompat.getColor(QuBottomSheetPopup.this.getContext(), item.isWarning
                        ? R.color.qlove_base_bottom_sheet_warning_color
                        : R.color.qlove_base_bottom_sheet_normal_color));

                ClickUtils.applyPressedViewAlpha(helper.itemView);
            }
        };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position is stored rather than reported here; the listener hears about it only
            // after dismissal finishes.
            index = position;
            dismiss();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        if (build != null && build.onItemClickListener != null) {
            build.onItemClickListener.onItemClick(QuBottomSheetPopup.this, index);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Items keep the order they were added in, and an item's list index is the position later
     * reported to the listener.
     */
    public static class Builder extends QuPopupBuilder {

        private OnItemClickListener onItemClickListener;
        private List<Item> itemList = new ArrayList<>();

        private Builder() {
        }

        @Override
        protected BasePopupView build(Context context) {
            QuBottomSheetPopup popup = new QuBottomSheetPopup(context);
            // The popup holds this builder, and configViews reads build.itemList when it runs, so
            // items added before then still appear.
            popup.build = this;
            return popup;
        }

        public Builder addItem(String desc) {
            return addItem(desc, false);
        }

        public Builder addItem(String desc, boolean isWarning) {
            // desc with descId 0, so convert shows the text.
            this.itemList.add(new Item(desc, 0, isWarning));
            return this;
        }

        public Builder addItem(@StringRes int descResId) {
            return addItem(descResId, false);
        }

        public Builder addItem(@StringRes int descResId, boolean isWarning) {
            // Resource id with a null desc, so convert uses the resource.
            this.itemList.add(new Item(null, descResId, isWarning));
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }
    }

    private static class Item {

        private String desc;
        private int descId;
        private boolean isWarning;

        private Item(String desc, int descId, boolean isWarning) {
            this.desc = desc;
            this.descId = descId;
            this.isWarning = isWarning;
        }
    }
}
