/*
 * Bottom popup that hosts a ConsumeLimitView and dismisses itself when the view reports that it
 * ended or was closed. setCoinStatus must be called before configViews. configViews hands the
 * stored flag to the view once, and the flag is false unless it was set.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;

import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomConsumeLimitDialogBinding;
import com.minoto.liveroom.ui.ConsumeLimitView;
import com.uq.uilib.popup.impl.BottomPopupView;

public class ConsumeLimitDialog extends BottomPopupView {

    private QloveLiveroomConsumeLimitDialogBinding binding;
    private boolean coinTask;
    public ConsumeLimitDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_consume_limit_dialog;
    }

    @Override
    public void configViews() {
        super.configViews();
        binding = QloveLiveroomConsumeLimitDialogBinding.bind(findViewById(R.id.flConsumeLimitView));
        binding.consumeLimitView.setOnViewListener(new ConsumeLimitView.OnViewListener() {
            @Override
            public void onEnd() {
                dismiss();
            }

            @Override
            public void onClose() {
                dismiss();
            }
        });
        // Sent after the listener is attached, so the view can report right away.
        binding.consumeLimitView.updateStatus(coinTask);
    }

    public void setCoinStatus(boolean isOnCoinTask){
        this.coinTask = isOnCoinTask;
    }
}
