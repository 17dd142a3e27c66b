/*
 * Two seek bars that tune beauty filter values, skin opacity and whitening intensity. Every
 * progress change, whether from the user or from code, posts a BeautyValueChangedEvent on the bus
 * under TAG_BEAUTY_VALUE_CHANGED with the filter type and the raw progress. It also updates the
 * label beside that bar. No value is stored here.
 */
package com.minoto.liveroom.viewpager.item.agora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.blankj.utilcode.util.BusUtils;
import com.dravarix.qttlivevideo.TurboEnumerates;
import com.minoto.liveroom.common.busevent.BeautyValueChangedEvent;
import com.minoto.liveroom.databinding.QloveLiveroomViewBeautyBinding;

public class BeautyLayout extends LinearLayout {


    private QloveLiveroomViewBeautyBinding binding;

    public BeautyLayout(Context context) {
        super(context);
        initView(context);
    }

    public BeautyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BeautyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Passing this as parent attaches the seek bars and labels directly to this layout.
        binding = QloveLiveroomViewBeautyBinding.inflate(LayoutInflater.from(context), this);

        binding.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is sent as the bar reports it, without scaling, and is posted on every
                // step while dragging.
                BusUtils.post("TAG_BEAUTY_VALUE_CHANGED",
                        new BeautyValueChangedEvent(TurboEnumerates.turbo_beauty_type.TurboBeautyYyOpacity, progress));
                binding.tvOpacity.setText("美肤：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.sbWhiteIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same flow as the opacity bar, with the whitening filter type and its own label.
                BusUtils.post("TAG_BEAUTY_VALUE_CHANGED",
                        new BeautyValueChangedEvent(TurboEnumerates.turbo_beauty_type.TurboBeautyYyWhiteIntensity, progress));
                binding.tvWhiteIntensity.setText("美白：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
