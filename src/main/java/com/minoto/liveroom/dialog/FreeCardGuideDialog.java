/*
 * Centered guide popup that offers a free card through a use button and a close button. Either
 * click records which button it was, dismisses, passes the click to the optional listener and
 * reports the choice. When the user closes it, the exit animation shrinks the popup and moves it
 * onto the apply view of the hosting activity over 400 ms in place of the default exit. A
 * FREE_CARD_USED bus event, received only while the popup is attached to a window, also dismisses
 * it.
 */
package com.minoto.liveroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.liveroom.R;
import com.uq.uilib.popup.impl.CenterPopupView;

public class FreeCardGuideDialog extends CenterPopupView implements View.OnClickListener {


    private ImageView ivUse;
    private ImageView ivClose;
    private View.OnClickListener onSelectedListener;
    /**
     * Duration in milliseconds of the shrink-to-target exit. getAnimationDuration returns it only
     * when the user closed the popup.
     */
    public static final int dismissAnimationDuration = 400;

    public FreeCardGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_dialog_free_card_guide;
    }

    @Override
    public void configViews() {
        super.configViews();
        ivUse = findViewById(R.id.ivUse);
        ivClose = findViewById(R.id.ivClose);
        ClickUtils.applyPressedViewAlpha(ivUse, ivClose);
        ivUse.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ReportUtils.createBuild()
                .event("experience_window_show")
                .report();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FreeCardGuideDialog setOnSelectedListener(View.OnClickListener onClickListener) {
        this.onSelectedListener = onClickListener;
        return this;
    }

    /**
     * Set in onClick before dismiss, because doDismissAnimation and getAnimationDuration read it
     * to choose the fly-to-target exit. It stays false for use clicks and bus dismissals.
     */
    private boolean isCancelByUser = false;
    @Override
    public void onClick(View v) {
        if(v == ivUse || v == ivClose){
            isCancelByUser = v == ivClose;
            dismiss();
            if(onSelectedListener != null) {
                onSelectedListener.onClick(v);
            }
            ReportUtils.createBuild()
                    .event(isCancelByUser?"window_close_click":"window_use_click")
                    .report();
        }
    }

    @Override
    protected void doDismissAnimation() {
        // Falls back to the default exit when the context isn't an Activity or the apply view
        // isn't in its layout.
        if (isCancelByUser && getContext() instanceof Activity) {
            View freeCard = ((Activity)getContext()).findViewById(R.id.qlove_liveroom_ll_apply);
            if(freeCard!=null) {
                if (popupInfo.hasShadowBg) {
                    shadowBgAnimator.animateDismiss();
                }

                //获取靠近目标View一侧，并修正translationX定位问题
                int[] location1 = new int[2];
                // Moves the popup's center onto the target's center. Example: popup at x=100 and
                // 300 px wide, target at x=20 and 60 px wide, gives 20-100-(300-60)/2 = -200, so
                // the popup center goes from 250 to 50, the target's center. The y axis works the
                // same way.
                getPopupContentView().getLocationOnScreen(location1);
                int[] location2 = new int[2];
                freeCard.getLocationOnScreen(location2);
                getPopupContentView()
                        .animate()
                        .translationX(location2[0] - location1[0] - (getPopupContentView().getWidth() - freeCard.getWidth()) / 2.0f)
                        .translationY(location2[1] - location1[1] -  (getPopupContentView().getHeight() - freeCard.getHeight()) / 2.0f)
                        .scaleX(0.1f)
                        .scaleY(0.1f)
                        .alpha(0.6f)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(getAnimationDuration())
                        .start();
                // Returns before the default animation so it doesn't replace this one.
                return;
            }
        }
        super.doDismissAnimation();
    }

    @Override
    public int getAnimationDuration() {
        if(isCancelByUser) {
            return dismissAnimationDuration;
        }
        return super.getAnimationDuration();
    }


    /**
     * Delivered on the main thread because dismiss changes views.
     */
    @BusUtils.Bus(tag = "FREE_CARD_USED", threadMode = BusUtils.ThreadMode.MAIN)
    public void onEvent() {
        dismiss();
    }

    //订阅事件
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so only an attached popup receives the bus event
        // and unregistering on detach lets the bus drop this view.
        BusUtils.register(this);
    }

    //取消订阅
    @Override
    protected void onDetachedFromWindow() {
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }
}
