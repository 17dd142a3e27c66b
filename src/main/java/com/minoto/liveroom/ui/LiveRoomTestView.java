/*
 * Debug panel that inflates a three-button layout and wires each button to a LiveManager
 * completion callback. A tester can fire the join-mic, any-consume and total-consume events by
 * hand.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.noober.background.view.BLConstraintLayout;
import com.minoto.liveroom.databinding.QloveLiveroomTestLayoutBinding;
import com.minoto.liveroom.manager.LiveManager;

public class LiveRoomTestView extends BLConstraintLayout {

    private QloveLiveroomTestLayoutBinding binding;

    public LiveRoomTestView(Context context) {
        super(context);
        initView(context);
    }

    public LiveRoomTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveRoomTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's views directly to the panel. Each
     * callback is passed null in place of event data.
     */
    private void initView(Context context) {
        binding = QloveLiveroomTestLayoutBinding.inflate(LayoutInflater.from(context), this);
        binding.tvJoinMicDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().onJoinMicDone(null);
            }
        });

        binding.tvAnyConsumeDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().onAnyConsumeDone(null);
            }
        });

        binding.tvTotalConsumeDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().onTotalConsumeDone(null);
            }
        });

    }
}
