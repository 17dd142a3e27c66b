/*
 * A full-screen cover shown when a room session is over. Inflating it sets the ended message,
 * dismisses all dialogs held by QLoveDialogManager and reports close_page_show. Its button reports
 * close_page_click and finishes the hosting activity. showKickTips swaps the message, and
 * setAnchor fills in the anchor's name and avatar.
 */
package com.minoto.liveroom.ui;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ClickUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewGuestCloseRoomBinding;
import com.minoto.liveroom.report.LiveRoomReport;
import com.uq.uilib.popup.QLoveDialogManager;

public class GuestCloseRoomView extends ConstraintLayout {

    QloveLiveroomViewGuestCloseRoomBinding binding;

    public GuestCloseRoomView(Context context) {
        super(context);
        initView(context);
    }

    public GuestCloseRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuestCloseRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // All three constructors call this, so dismissing dialogs and reporting happen on every
        // construction.
        binding = QloveLiveroomViewGuestCloseRoomBinding.inflate(LayoutInflater.from(context), this);
        binding.tvMoreRecommend.setOnClickListener(this::handleMoreRecommend);
        binding.tvCloseRoomTips.setText("本场相亲已结束");
        ClickUtils.applyPressedViewScale(binding.tvMoreRecommend);
        // Fills its parent so it covers the whole room view.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.view_room_item_pager_video_bg);
        // An empty listener consumes taps so they do not reach views under the cover.
        setOnClickListener(v -> {
        });

        QLoveDialogManager.dismissAllDialog();
        LiveRoomReport.reportEvent("close_page_show");
    }

    public void showKickTips() {
        if (binding != null) {
            binding.tvCloseRoomTips.setText("您已被禁止进入该直播间");
        }
    }

    private void handleMoreRecommend(View view) {
        Context ctx = getContext();
        LiveRoomReport.reportEvent("close_page_click");
        // Finishes only when the context is an Activity. Otherwise the tap is only reported.
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    public void setAnchor(String nickName, String headIconUrl) {
        binding.tvNickname.setText(nickName);
        // Draws the avatar as a circle with a 1dp translucent grey border, using the default
        // avatar while loading and on error.
        ImageLoader.with(getContext())
                .asCircle()
                .setBorderWidth(ScreenUtil.dip2px(1.0f))
                .setBorderColor(0x66d8d8d8)
                .placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                .load(headIconUrl)
                .into(binding.ivAvatar);
    }
}
