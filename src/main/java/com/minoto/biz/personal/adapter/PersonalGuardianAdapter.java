/*
 * Binds guardian entries to one row layout with two modes switched by mChoosingWear: a normal mode
 * with a public/private switch, and a choosing mode with a radio button to pick which guardian to
 * wear. Taps write straight into the UserGuardianModel and are then forwarded through
 * OnGuardianItemListener. The mode flags are read only while binding, so after changing them the
 * caller must refresh the list.
 */
package com.minoto.biz.personal.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.biz.base.adapter.QuLoadMoreView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.UserGuardianModel;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;

public class PersonalGuardianAdapter extends BaseQuickAdapter<UserGuardianModel, BaseViewHolder> {

    /**
     * Both callbacks fire after the model has already been updated; isPublic and isWearing carry
     * the new checked state of the switch or radio button.
     */
    public interface OnGuardianItemListener {
        void onPublicStateChange(UserGuardianModel model, boolean isPublic);

        void onWearingChange(UserGuardianModel model, boolean isWearing);
    }

    /**
     * May stay null, in which case toggles only change the model.
     */
    private OnGuardianItemListener mListener;
    private boolean mChoosingWear;
    /**
     * Starts true; when false the wearing badge is hidden on every row.
     */
    private boolean mWearAbility = true;

    public PersonalGuardianAdapter(List<UserGuardianModel> data) {
        super(R.layout.qlove_personal_layout_item_guard, data);
        setLoadMoreView(new QuLoadMoreView());
    }

    /**
     * Does not notify the adapter.
     */
    public void setChoosingWear(boolean choosingWear) {
        mChoosingWear = choosingWear;
    }

    public void setListener(OnGuardianItemListener listener) {
        mListener = listener;
    }

    public void setWearAbility(boolean wearAbility) {
        mWearAbility = wearAbility;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGuardianModel item) {
        bindGuardianData(helper, item);
    }

    private void bindGuardianData(final BaseViewHolder holder, final UserGuardianModel model) {
        // In choosing mode a hidden guardian's row is disabled, while in normal mode every row is
        // enabled. The wearing badge needs both mWearAbility and isWearing.
        holder.setText(R.id.tv_nickname, model.getNickname())
                .setText(R.id.tv_guard_choose_state, mContext.getResources().getString(model.isHidden() ?
                        R.string.qlove_personal_guard_choose_state_private : R.string.qlove_personal_guard_choose_state_public))
                .setGone(R.id.group_hide_when_choose, !mChoosingWear)
                .setGone(R.id.group_show_when_choose, mChoosingWear)
                .setEnabled(R.id.cl_item_root, !mChoosingWear || !model.isHidden())
                .setGone(R.id.tv_wearing, mWearAbility & model.isWearing());
        // The choice-state label is visible only in choosing mode.
        holder.setGone(R.id.tv_guard_choose_state, mChoosingWear);

        updatePublicState(holder, !model.isHidden());

        NetworkImageView avatarView = (NetworkImageView) holder.getView(R.id.iv_avatar);
        avatarView.setImage(model.getAvatar());
        RadioButton rbSelectWear = (RadioButton) holder.getView(R.id.rb_select_wear);
        rbSelectWear.setEnabled(!model.isHidden());
        // The old listener is cleared before setChecked so restoring this row's state on a
        // recycled view does not fire the callback of the item it last showed.
        rbSelectWear.setOnCheckedChangeListener(null);
        rbSelectWear.setChecked(model.isSelectingToWear());
        rbSelectWear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hidden guardians cannot be selected even if the disabled button still reports a
                // change.
                if (model.isHidden()) {
                    return;
                }
                model.setSelectingToWear(isChecked);
                if (mListener != null) {
                    mListener.onWearingChange(model, isChecked);
                }
            }
        });
        Switch switchPublic = (Switch) holder.getView(R.id.switch_public);
        switchPublic.setOnCheckedChangeListener(null);
        switchPublic.setChecked(!model.isHidden());
        // Flipping the switch updates only this row's state text, not the whole list, so the radio
        // button's enabled state changes only when the row is rebound.
        switchPublic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.setIsHidden(!isChecked);
            updatePublicState(holder, !model.isHidden());
            if (mListener != null) {
                mListener.onPublicStateChange(model, isChecked);
            }
        });
        QuGenderAgeTagView genderAgeTagView = holder.getView(R.id.tv_gender_age);
        genderAgeTagView.setGenderAndAge(model.getGender(), model.getAge());
        // Avatar taps go to the adapter's child-click listener rather than to mListener.
        holder.addOnClickListener(R.id.iv_avatar);
    }

    /**
     * isPublic true shows the public text, false the private text.
     */
    private void updatePublicState(BaseViewHolder holder, boolean isPublic) {
        holder.setText(R.id.tv_guard_state, mContext.getResources().getString(isPublic ?
                R.string.qlove_personal_guard_state_public : R.string.qlove_personal_guard_state_private));
    }
}
