/*
 * Base row binder shared by the invite lists: it draws the avatar, name, a one-line profile
 * summary and the status label for each user. Rows added to list type 2 get a receive time in
 * epoch seconds, which the invite adapter uses to work out countdowns. The agreeable flag set by
 * the presenter is kept here, and changing it redraws every row.
 */
package com.minoto.liveroom.invite.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.biz.base.bean.enums.QLoveUserIncomeLevelEnum;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

import java.util.Collection;
import java.util.List;

public class BaseInviteListAdapter extends BaseQuickAdapter<InviteUserListBean.InviteUser, BaseViewHolder> {
    /**
     * Mirrors the presenter's approval flag; subclasses read it when they pick button text.
     */
    protected boolean agreeable = true;
    /**
     * Same list type codes as the presenter, e.g. 1 for the apply list and 2 for the online list.
     */
    protected int listType;

    public BaseInviteListAdapter(int layoutResId, int listType) {
        super(layoutResId);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteUserListBean.InviteUser item) {
        ImageView headerImage = helper.getView(R.id.qlove_liveroom_iv_avatar);
        ImageLoader.with(headerImage.getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar).load(item.avatar).into(headerImage);
        ClickUtils.applyPressedViewAlpha(helper.getView(R.id.qloveLiveroomBtnInviter));
        helper.setText(R.id.qlove_liveroom_tv_info, getInfo(item));
        // Falls back to the numeric qid when there is no nickname.
        helper.setText(R.id.qlove_liveroom_tv_name, ObjectUtils.getOrDefault(item.nickname, "" + item.qid));
        helper.setText(R.id.qlove_liveroom_tv_status, item.getStatusDes());
        helper.setGone(R.id.qlove_liveroom_tv_status, !TextUtils.isEmpty(item.getStatusDes()));
        helper.setTextColor(R.id.qlove_liveroom_tv_status, item.getStatusColor());
        // This call runs last and decides the final state, so list type 1 always leaves the status
        // label invisible.
        helper.setVisible(R.id.qlove_liveroom_tv_status, listType != 1);
    }

    private String getInfo(InviteUserListBean.InviteUser item) {
        String income = QLoveUserIncomeLevelEnum.kUnknown.getDesc();
        String occupation = item.city;
        try {
            // A non-numeric income throws here and lands in the catch, keeping the unknown-income
            // text and leaving the city unstripped.
            income = QLoveUserIncomeLevelEnum.getByCode(Integer.valueOf(item.income)).getDesc();
            // Drops the trailing unit character from the income text and the trailing city suffix
            // from the city name, to keep the summary line short.
            if (income.endsWith("元")) {
                income = income.substring(0, income.lastIndexOf("元"));
            }
            if (occupation != null && occupation.endsWith("市")) {
                occupation = occupation.substring(0, occupation.lastIndexOf("市"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Produces four fields joined by " | ", e.g. "25岁 | 170cm | <city> | <income>", with a
        // placeholder for an age of 0 or less, a height that is empty or "0", and an empty city.
        return String.format("%1s | %2s | %3s | %4s",
                item.age <= 0 ? "年龄未知" : item.age + "岁"
                , ObjectUtils.isEmpty(item.height) || "0".equals(item.height) ? "身高未知" : item.height + "cm"
                , ObjectUtils.isEmpty(occupation) ? "在火星" : occupation
                , income
        );
    }

    @Override
    public void setNewData(List<InviteUserListBean.InviteUser> data) {
        // Only online-list rows are stamped, since that list runs invite countdowns measured from
        // when the row arrived.
        if (listType == 2) {
            setReceivedTime(data);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(Collection<? extends InviteUserListBean.InviteUser> newData) {
        if (listType == 2) {
            setReceivedTime(newData);
        }
        super.addData(newData);
    }


    private void setReceivedTime(Collection<? extends InviteUserListBean.InviteUser> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // Epoch seconds, the same unit the countdown compares against.
        long current = System.currentTimeMillis() / 1000;
        for (InviteUserListBean.InviteUser item : newData) {
            if (item == null) {
                continue;
            }
            item.setReceiveTime(current);
        }
    }

    public void agreeable(boolean availableAgree) {
        agreeable = availableAgree;
        // Redraws every row so the button text picks up the new flag.
        notifyDataSetChanged();
    }
}
