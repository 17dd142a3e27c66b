/*
 * A card showing one applicant's circular avatar and nickname on a horizontal gradient chosen by
 * gender; ApplyCardLayout creates it once and rebinds it for each applicant.
 */
package com.minoto.liveroom.ui.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLFrameLayout;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewAnchorApplyViewBinding;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

public class ApplyCardView extends BLFrameLayout {

    private QloveLiveroomViewAnchorApplyViewBinding binding;

    public ApplyCardView(Context context) {
        super(context);
        initView(context);
    }

    public ApplyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ApplyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the parent attaches the layout's views directly to the card.
        binding = QloveLiveroomViewAnchorApplyViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setGender(int gender) {
        // Gender 1 gets the blue gradient and any other value the pink one; angle 0 runs the
        // gradient left to right.
        setBackground(new DrawableCreator.Builder()
                .setGradientColor(gender == 1 ? 0xff4876DA : 0xffDC48A4, gender == 1 ? 0xff404BD7 : 0xffD94476)
                .setGradientAngle(0)
                .build());
    }

    public void setUserInfo(DateUserInfo model) {
        // The default avatar is shown while the image loads and if loading fails.
        ImageLoader.with(getContext()).asCircle()
                .placeholderAndError(R.drawable.qlove_base_user_avatar_default_60)
                .load(model.avatar)
                .into(binding.ivAvatar);
        binding.tvNickname.setText(model.nickname);
    }
}
