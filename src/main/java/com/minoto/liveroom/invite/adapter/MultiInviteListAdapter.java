/*
 * Row binder for the multi-select invite list: on top of the base row it shows a call count, a
 * gender icon and a checkbox whose changes are reported to a CheckedListener. A row can be checked
 * only when the user is invitable, and once disableAll is set, only rows that are already checked
 * stay enabled. The whole row acts as a proxy for its checkbox.
 */
package com.minoto.liveroom.invite.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.liveroom.R;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

public class MultiInviteListAdapter extends BaseInviteListAdapter {
    /**
     * Set when the selection cap is reached; only convert reads it, so it takes effect on rows as
     * they are next bound.
     */
    private boolean disableAll = false;

    public MultiInviteListAdapter(int layoutResId) {
        // List type 0 is passed, so the base class neither stamps receive times nor hides the
        // status label.
        super(layoutResId, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserListBean.InviteUser item) {
        super.convert(helper, item);

        helper.getView(R.id.qlove_liveroom_cl_multi_item).setOnClickListener(v -> {
            // Marks the checkbox as pressed around the click so the checked listener below treats
            // a row tap like a direct tap.
            helper.getView(R.id.qlove_liveroom_invite_cb).setPressed(true);
            helper.getView(R.id.qlove_liveroom_invite_cb).performClick();
            helper.getView(R.id.qlove_liveroom_invite_cb).setPressed(false);
        });

        String num = "" + item.connectNum;
        // Counts above 999 are capped, e.g. 1500 shows as "999+".
        if (item.connectNum > 999) {
            num = "999+";
        }
        helper.setText(R.id.qlove_liveroom_tv_call_num, "被呼叫" + num + "次");
        helper.setChecked(R.id.qlove_liveroom_invite_cb, item.isSelect);
        ImageView sexView = helper.getView(R.id.qlove_liveroom_iv_sex);
        if (item.gender == 1) {
            sexView.setImageResource(R.drawable.qlove_liveroom_ic_sex_male_small);
            sexView.setVisibility(View.VISIBLE);
        } else if (item.gender == 2) {
            sexView.setImageResource(R.drawable.qlove_liveroom_ic_sex_female_small);
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }

        helper.setEnabled(R.id.qlove_liveroom_invite_cb, item.isInvite == 1);
        helper.setEnabled(R.id.qlove_liveroom_cl_multi_item, item.isInvite == 1);
        // Selected rows stay enabled so the user can uncheck them and drop back under the cap.
        if (disableAll && !item.isSelect) {
            helper.setEnabled(R.id.qlove_liveroom_invite_cb, false);
            helper.setEnabled(R.id.qlove_liveroom_cl_multi_item, false);
        }

        helper.setOnCheckedChangeListener(R.id.qlove_liveroom_invite_cb, (buttonView, isChecked) -> {
            // The pressed check ignores changes made by setChecked during binding, so only user
            // taps reach the listener.
            if (null != checkedListener && buttonView.isPressed()) {
                checkedListener.onChecked(isChecked, getParentPosition(item), item);
            }
        });
    }

    public void setDisableAll(boolean disableAll) {
        this.disableAll = disableAll;
    }

    private CheckedListener checkedListener;

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface CheckedListener {
        void onChecked(boolean isChecked, int position, InviteUserListBean.InviteUser item);
    }
}
