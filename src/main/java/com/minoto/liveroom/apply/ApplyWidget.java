package com.minoto.liveroom.apply;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;

import com.minoto.liveroom.databinding.QloveLiveroomApplyWidgetBinding;

/**
 * The room's "apply to date" entry: a tap applies for the mic through ApplyUtils, and a free card,
 * when offered, applies with the card instead. Subscribes to TAG_ROOM_APPLY_TO_DATING (apply from
 * elsewhere), TAG_APPLY_SUCCESS (the application is in) and TAG_STOP_FEED_CARD (hide the card).
 */
public class ApplyWidget extends FrameLayout {

    private QloveLiveroomApplyWidgetBinding binding;

    public ApplyWidget(@NonNull Context context) {
        this(context, null);
    }

    public ApplyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = QloveLiveroomApplyWidgetBinding.inflate(LayoutInflater.from(context), this);
        binding.qloveLiveroomLlApply.setOnClickListener(v -> ApplyUtils.applyDate(getContext()));
        binding.qloveLiveRoomApplyFreecardBg.setOnClickListener(v -> ApplyUtils.applyDateUserCard(getContext()));
        binding.qloveLiveRoomApplyFreecardBg.setVisibility(GONE);
        showPrice();
    }

    private void showPrice() {
        int price = ApplyUtils.getVideoApplyPayRose();
        binding.tvCoinDesc.setText(ApplyUtils.isVideoApplyFree() ? "免费" : price + "玫瑰");
    }

    /**
     * Shows the free chat card, which applies for the mic without paying.
     */
    public void showFreeCard(long qid) {
        binding.qloveLiveRoomApplyFreecardBg.setVisibility(VISIBLE);
    }

    @BusUtils.Bus(tag = "TAG_ROOM_APPLY_TO_DATING", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplyToDating() {
        ApplyUtils.applyDate(getContext());
    }

    @BusUtils.Bus(tag = "TAG_APPLY_SUCCESS", threadMode = BusUtils.ThreadMode.MAIN)
    public void onApplySuccess() {
        binding.qloveLiveroomApplyTvDes.setText("已申请");
    }

    @BusUtils.Bus(tag = "TAG_STOP_FEED_CARD", threadMode = BusUtils.ThreadMode.MAIN)
    public void onStopFeedCard() {
        binding.qloveLiveRoomApplyFreecardBg.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }
}
