/*
 * Shows the apply and online counts for one gender over a half-transparent black background, with
 * an ApplyCardLayout nested inside. setGender picks the labels and colours and passes the gender
 * on to that layout. updateNum sets both counts and greys out zeros. Bus updates overwrite only
 * the selected gender's counts and skip fields left at -1.
 */
package com.minoto.liveroom.ui.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.liveroom.databinding.QloveLiveroomAnchorOnlineInfoViewBinding;

public class HostOnlineInfoView extends FrameLayout{

    /**
     * Set only by setGender; it starts false, so bus updates are read as female until setGender is
     * called.
     */
    private boolean mIsMale;

    private QloveLiveroomAnchorOnlineInfoViewBinding binding;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    public HostOnlineInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HostOnlineInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HostOnlineInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = QloveLiveroomAnchorOnlineInfoViewBinding.inflate(LayoutInflater.from(context), this);
        // Alpha 0x80 makes the black background about half opaque.
        setBackgroundColor(0x80000000);
    }

    public void setGender(int gender) {
        mIsMale = (gender == 1);
        if (mIsMale) {
            binding.tvApplyDesc.setText("男申请");
            binding.tvApplyDesc.setTextColor(0xff394B80);
            binding.tvOnlineDesc.setText("男在线");
            binding.tvOnlineDesc.setTextColor(0xff394B80);
        } else {
            binding.tvApplyDesc.setText("女申请");
            binding.tvApplyDesc.setTextColor(0xff883D56);
            binding.tvOnlineDesc.setText("女在线");
            binding.tvOnlineDesc.setTextColor(0xff883D56);
        }

        // This also decides which applicants the nested layout accepts and the card colour it uses
        // when it first creates its card.
        binding.applyCardLayout.setGender(gender);
    }

    public void updateNum(int applyNum, int onlineNum) {
        // A count of zero is grey and any other value white; bus updates change the text only,
        // keeping this colour.
        binding.tvApplyNum.setTextColor(applyNum == 0 ? 0xff9c9c9c : 0xffffffff);
        binding.tvApplyNum.setText(applyNum + "");

        binding.tvOnlineNum.setTextColor(onlineNum == 0 ? 0xff9c9c9c : 0xffffffff);
        binding.tvOnlineNum.setText(onlineNum + "");
    }

    @BusUtils.Bus(tag = "TAG_ONLINE_INFO_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUpdateOnlineInfo(OnlineInfoBusEventModel model) {
        if (null == model) {
            return;
        }
        // For example, a male view receiving onlineMale = -1 and onlineFemale = 5 leaves its
        // online count unchanged.
        if (model.onlineMale != -1 && mIsMale) {
            binding.tvOnlineNum.setText(model.onlineMale + "");
        } else if (model.onlineFemale != -1 && !mIsMale) {
            binding.tvOnlineNum.setText(model.onlineFemale + "");
        }

        if (model.applyMale != -1 && mIsMale) {
            binding.tvApplyNum.setText(model.applyMale + "");
        } else if (model.applyFemale != -1 && !mIsMale) {
            binding.tvApplyNum.setText(model.applyFemale + "");
        }
    }
}
