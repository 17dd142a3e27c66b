/*
 * Adds the action button to the single-invite rows: per row it picks the label, whether the button
 * can be pressed, and a countdown when a user can't be invited yet. On the apply list (type 1) the
 * button approves a user only when the room seat for that user's gender is empty. On other lists
 * it depends on the agreeable flag, the user's invitable flag and a wait time counted from the
 * stamped receive time. The button state is computed when a row is attached to the window, not
 * during binding.
 */
package com.minoto.liveroom.invite.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.biz.base.ui.view.timer.CountDownListener;
import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.manager.DataCenter;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

public class InviteListAdapter extends BaseInviteListAdapter {
    /**
     * Can-invite label; it is also the only label that enables the button on list type 2.
     */
    private static final String STRING_CAN_INVITE = "邀请相亲";
    /**
     * Internal marker for "still in cooldown"; it is never shown, because it is swapped for a
     * countdown or for the can-invite label.
     */
    private static final String STRING_WAITING = "waiting";

    public InviteListAdapter(int layoutResId, int listType) {
        super(layoutResId, listType);
    }

    @Override
    public void convert(BaseViewHolder helper, InviteUserListBean.InviteUser item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.qloveLiveroomBtnInviter);
        // A status of 1 shows the status text when it is non-empty; any other status hides it.
        boolean value = item.status == 1;
        if (value) {
            helper.setText(R.id.qlove_liveroom_tv_status, item.getStatusDes());
            helper.setGone(R.id.qlove_liveroom_tv_status, !TextUtils.isEmpty(item.getStatusDes()));
        } else {
            helper.setGone(R.id.qlove_liveroom_tv_status, false);
        }
        ClickUtils.applyPressedBgAlpha(helper.getView(R.id.qloveLiveroomBtnInviter));
    }

    //对应性别的席位为空时才可同意
    private boolean enableAgree(InviteUserListBean.InviteUser item) {
        RoomInfo roomInfo = DataCenter.getInstance().getRoomInfo();
        if (roomInfo == null) {
            // With no room info, approval is allowed.
            return true;
        }
        boolean maleNotExist = roomInfo.maleUserInfo == null;
        boolean femaleNotExist = roomInfo.femaleUserInfo == null;
        if (item.gender == 1) {
            return maleNotExist;
        } else if (item.gender == 2) {
            return femaleNotExist;
        }
        // A gender other than 1 or 2 can never be approved.
        return false;
    }

    public boolean inviteClickEnable(InviteUserListBean.InviteUser item, String invitationText) {
        if (listType == 1) {
            //同意我连麦
            return enableAgree(item);
        } else if (listType == 2) {
            //邀请相亲文本时可点击
            return TextUtils.equals(invitationText, STRING_CAN_INVITE);
        }
        // List types other than 1 and 2 always keep the button enabled.
        return true;
    }

    private String getInviterText(InviteUserListBean.InviteUser item) {
        String text;
        if (listType == 1) {
            text = enableAgree(item) ? "同意" : "排队中";
        } else {
            // While an approval is pending, every invite row shows the waiting label.
            if (!agreeable) {
                text = "等待中";
            } else if (item.timeIsInvite == 0) {
                text = "不可邀请";
            } else if (item.time <= 0) {
                text = STRING_CAN_INVITE;
            } else {
                text = STRING_WAITING;
            }
        }
        return text;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Recomputed on each attach, so countdowns resume from the time left when a row scrolls
        // back into view.
        if (DataUtils.isEmpty(mData)) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= mData.size()) {
            return;
        }
        InviteUserListBean.InviteUser user = mData.get(position);
        if (user == null) {
            return;
        }
        setBtnInviteStatus(holder, user);
    }

    private void setBtnInviteStatus(BaseViewHolder holder, InviteUserListBean.InviteUser item) {
        String text = getInviterText(item);
        long current = System.currentTimeMillis() / 1000;
        // E.g. receive time 1000, time 30 and current 1010: 10 < 30, so the timer starts at 1000 +
        // 30 - 1010 = 20 seconds.
        if (TextUtils.equals(text, STRING_WAITING) && (current - item.getReceiveTime() < item.time)) {
            TimerTextView timerTextView = (TimerTextView) holder.getView(R.id.qloveLiveroomBtnInviter);
            timerTextView.setCountDownListener(new CountDownListener() {
                @Override
                public String format(int remainningSeconds) {
                    return "稍候(" + remainningSeconds + "s)";
                }

                @Override
                public void onEnd() {
                    timerTextView.setEnabled(true);
                    timerTextView.setText("邀请相亲");
                }
            });
            timerTextView.startTimer((int) (item.getReceiveTime() + item.time - current));
        } else {
            // The cooldown has already run out, so the row shows the can-invite label instead.
            if (TextUtils.equals(text, STRING_WAITING)) {
                text = STRING_CAN_INVITE;
            }
            holder.setText(R.id.qloveLiveroomBtnInviter, text);
        }
        // During a countdown the text is still the cooldown marker, so list type 2 disables the
        // button until onEnd enables it again.
        holder.getView(R.id.qloveLiveroomBtnInviter).setEnabled(inviteClickEnable(item, text));
    }
}
