/*
 * A white rounded card shows the total consume number of roses, with a close button and a send
 * button. initView wires both buttons and reports a show event for each instance. updateStatus
 * reads the task status from DataCenter, sizes the card, starts a 59-second countdown and fills
 * the text lines. Closing, a successful send and the countdown ending all hide the card and notify
 * the optional OnViewListener: onClose for the first two, onEnd for the last.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SpanUtils;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLConstraintLayout;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.view.timer.CountDownListener;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.databinding.QloveLiveroomConsumeLimitViewBinding;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.utils.ModuleUtils;

public class ConsumeLimitView extends BLConstraintLayout {

    private QloveLiveroomConsumeLimitViewBinding binding;

    public ConsumeLimitView(Context context) {
        super(context);
        initView(context);
    }

    public ConsumeLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConsumeLimitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        binding = QloveLiveroomConsumeLimitViewBinding.inflate(LayoutInflater.from(context), this);
        Drawable drawableCreator = new DrawableCreator.Builder()
                .setSolidColor(0xFFFFFFFF)
                .setCornersRadius(QuViewUtils.dp2px(12))
                .build();
        setBackground(drawableCreator);
        binding.vClose.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (onViewListener != null) {
                onViewListener.onClose();
            }
            new ReportUtils.Build().event("task_countdown_one_off_click").report();
        });
        binding.tvSend.setText(String.format("送%s玫瑰", LiveRoomUtils.getTotalConsumeNum()));
        // Passes the anchor's qid for both id arguments. The card is hidden and the click reported
        // only when quickGiftNoTips returns true, so a failed send leaves it on screen.
        binding.tvContinue.setOnClickListener(v -> {
            boolean result = ModuleUtils.quickGiftNoTips(DataCenter.getInstance().getAnchorQid(), DataCenter.getInstance().getAnchorQid(), LiveRoomUtils.getTotalConsumeNum());
            if (result) {
                setVisibility(View.GONE);
                if (onViewListener != null) {
                    onViewListener.onClose();
                }
                new ReportUtils.Build().event("task_countdown_one_recharge_click").report();
            }
        });
        // Reported on every construction, whether or not updateStatus later runs.
        new ReportUtils.Build().event("task_countdown_one_show").report();
    }

    public void updateStatus(boolean first) {
        if (binding == null) return;
        QlsTaskStatus qlsTaskStatus = DataCenter.getInstance().getQlsTaskStatus();
        // Without task status nothing is resized or started, so the card keeps its previous size
        // and text.
        if (qlsTaskStatus == null) return;

        // Layout params must already exist, so call this only after the view has been added to a
        // parent.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = QuViewUtils.dp2px(355);
        layoutParams.height = QuViewUtils.dp2px(83);
        // The first variant is 102dp tall instead of 83dp, which makes room for the extra reward
        // line.
        if (first) {
            layoutParams.height = QuViewUtils.dp2px(102);
        }
        this.setLayoutParams(layoutParams);
        // Each call installs a new listener and restarts the countdown from 59.
        binding.tvCountDown.setCountDownListener(new CountDownListener() {
            @Override
            public String format(int countdown) {
                // Pads seconds to two digits: 59 shows "00:59" and 7 shows "00:07".
                if (countdown >= 10) {
                    return "00:" + countdown;
                } else {
                    return "00:0" + countdown;
                }
            }

            @Override
            public void onEnd() {
                setVisibility(View.GONE);
                if (onViewListener != null) {
                    onViewListener.onEnd();
                }
            }
        });
        binding.tvCountDown.startTimer(59);
        int totalNumber = LiveRoomUtils.getTotalConsumeNum();
        // In the first variant the lines are numbered "1." and "2."; otherwise only the unnumbered
        // consume line is shown.
        binding.tvConsumeLimit.setText((first ? "1. " : "") + "送出" + totalNumber + "玫瑰无限制相亲");
        if (first) {
            binding.tvExtraReward.setVisibility(VISIBLE);
            // The reward amount comes from totalConsumeRewardNum. It is coloured apart from the
            // lead-in text and followed by the coin icon.
            SpanUtils.with(binding.tvExtraReward)
                    .append("2. 并额外获得")
                    .setForegroundColor(0xFF373737)
                    .append(qlsTaskStatus.totalConsumeRewardNum + "金币奖励")
                    .setForegroundColor(0xFFF98D00)
                    .appendImage(R.drawable.qlove_liveroom_coin_task_icon)
                    .create();
        } else {
            binding.tvExtraReward.setVisibility(GONE);
        }
    }

    private OnViewListener onViewListener;

    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    public interface OnViewListener {
        void onEnd();

        void onClose();
    }
}
