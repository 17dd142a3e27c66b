/*
 * Binds gift entries to an item layout that shows an icon, a name, a price with the "玫瑰" suffix
 * and a count badge, and reports clicks to a listener. A click passes the tapped gift's info and
 * the backpack flag to the listener. resetData rebuilds the adapter's own list, keeping only
 * non-null visible gifts. The lightMode flag, fixed at construction, switches the text colours and
 * the badge colour for every item.
 */
package com.minoto.gift.dialog;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.R;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.gift.common.bean.GiftBean;
import com.minoto.lib.imageloader.ImageLoader;

import java.util.List;

public class GiftListAdapter extends BaseMultiItemQuickAdapter<GiftBean, BaseViewHolder> {
    private OnGiftSelectedListener onGiftSelectedListener;
    public static final int TYPE_ITEM = 1;
    private boolean lightMode = false;

    /**
     * Read at click time, not at construction, so changing it later affects every click that
     * follows.
     */
    private boolean isBackpackGift;

    public void setBackpackGift(boolean isBackpackGift) {
        this.isBackpackGift = isBackpackGift;
    }

    public GiftListAdapter(List<GiftBean> data, boolean lightMode) {
        super(data);
        this.lightMode = lightMode;
        addItemType(TYPE_ITEM, R.layout.qlove_gift_view_gift_item);
        setOnItemClickListener((adapter, view, position) -> {
            // The bounds check skips a click whose position no longer exists after the list has
            // shrunk.
            if (onGiftSelectedListener != null && position < getData().size()) {
                onGiftSelectedListener.onGiftSelected(getData().get(position).giftInfoVo, isBackpackGift);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean bean) {
        GiftInfoVo giftInfoVo = null;
        giftInfoVo = bean.giftInfoVo;
        View itemView = helper.itemView;
        ImageView ivIcon = itemView.findViewById(R.id.ivGiftIcon);
        // Relies on bean.giftInfoVo being set; resetData only wraps non-null entries, but the list
        // passed to the constructor is used unfiltered.
        ImageLoader.with(itemView.getContext()).load(giftInfoVo.thumbNail).into(ivIcon);
        TextView tvName = itemView.findViewById(R.id.tvGiftName);
        tvName.setText(giftInfoVo.name);
        TextView tvPrice = itemView.findViewById(R.id.tvGiftPrice);
        tvPrice.setText(giftInfoVo.sendCurrency + "玫瑰");
        // Colours are only overridden in light mode; otherwise the layout's own colours apply.
        // Because lightMode never changes, recycled views stay consistent.
        if (lightMode) {
            tvName.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.qlove_gift_panel_gift_name_light));
            tvPrice.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.qlove_gift_panel_gift_price_light));

        }
        TextView red = helper.getView(R.id.tvNumber);//礼物数量
        // The badge is hidden when number is zero or negative, but its text is still set, so it is
        // current if it becomes visible.
        red.setVisibility(giftInfoVo.number > 0 ? View.VISIBLE : View.GONE);
        red.setText(String.valueOf(giftInfoVo.number));
        // Uses a translucent black (alpha 0x4D) in light mode and opaque grey otherwise; the large
        // corner radius rounds the small badge into a pill.
        red.setBackground(new DrawableCreator.Builder().setSolidColor(lightMode ? 0x4D000000 : 0xFFA9A9A9).setCornersRadius(100).build());
    }

    /**
     * Clears and refills the list the adapter already holds instead of swapping it. For example,
     * three entries with one null and one invisible leave a single item, and an empty input
     * empties the list.
     */
    void resetData(List<GiftInfoVo> dataList) {
        List<GiftBean> oldList = getData();
        oldList.clear();
        for (GiftInfoVo info : dataList) {
            if (info != null && info.visible) {
                oldList.add(new GiftBean(info));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener onGiftSelectedListener) {
        this.onGiftSelectedListener = onGiftSelectedListener;
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftInfoVo giftInfoVo, boolean isBackpackGift);
    }
}
