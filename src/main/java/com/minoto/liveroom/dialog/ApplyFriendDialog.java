/*
 * Centered popup that shows an incoming friend request tied to a gift, with avatar, gift icon and
 * nickname, and a 15-second countdown. setApplyMessage must be called before configViews runs,
 * because initView reads the message once and leaves the views unfilled and unwired when it is
 * null. Accepting calls the module's accept routine with the requester's qid, posts
 * TAG_APPLY_FRIEND_CONFIRM with that qid on the bus and dismisses. Rejecting only dismisses.
 * Showing, rejecting and accepting are each reported with the qid.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.ui.view.timer.CountDownListener;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomDialogApplyFriendBinding;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.impl.CenterPopupView;

public class ApplyFriendDialog extends CenterPopupView {

    private QloveLiveroomDialogApplyFriendBinding binding;
    private FriendApplyMessage message;
    public ApplyFriendDialog(Context context) {
        super(context);
    }

    public void setApplyMessage(FriendApplyMessage message){
        this.message = message;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_dialog_apply_friend;
    }

    @Override
    public void configViews() {
        super.configViews();
        binding = QloveLiveroomDialogApplyFriendBinding.bind(findViewById(R.id.clContainer));
        initView();
    }

    /**
     * Restarts the countdown at 15 only when the shown request has the given qid, and returns true
     * so the caller knows the request is already on screen. It returns false for another qid or
     * before a message is set. It uses binding, so it must run after configViews.
     */
    public boolean resetTimer(long qid){
        if(message != null && message.qid == qid) {
            binding.tvCountDown.startTimer(15);
            return true;
        }
        return false;
    }

    private void initView(){
           if(message==null)return;
           ImageLoader.with(getContext())
                   .asCircle()
                   .placeholderAndError(R.drawable.qlove_base_user_avatar_default_60)
                  .load(message.avatar)
                  .into(binding.ivAvatar);
        ImageLoader.with(getContext())
                .asCircle()
                .placeholderAndError(R.drawable.qlove_liveroom_room_gift_icon)
                .load(message.icon)
                .into(binding.ivGiftIcon);
          binding.tvNickname.setText(message.nickname);
          binding.tvCancel.setOnClickListener((View v) -> {
              dismiss();
              reportAction("gift_friend_dlog_reject");
          });
          binding.tvConfirm.setOnClickListener((View v)->{
            ModuleUtils.acceptFriendInvited(message.qid);
            BusUtils.post("TAG_APPLY_FRIEND_CONFIRM", message.qid);
            dismiss();
              reportAction("gift_friend_dlog_accept");
          });

          // The countdown text is the bare number of seconds, e.g. "15", "14". When it ends the
          // popup dismisses without a reject report.
          binding.tvCountDown.setCountDownListener(new CountDownListener() {
              @Override
              public String format(int seconds) {
                  return seconds+"";
              }

              @Override
              public void onEnd() {
                  dismiss();
              }
          });
          binding.tvCountDown.startTimer(15);
          reportAction("gift_friend_dlog_show");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Stops the countdown so it no longer ticks or calls dismiss after the popup has closed.
        binding.tvCountDown.stopTimer();
    }

    private void reportAction(String action){
        // Nothing is reported without a message, because the qid comes from it.
        if(message==null)return;
        ReportUtils.createBuild()
                .event(action)
                .appendExtendInfo("qid",message.qid+"")
                .report();
    }
}
