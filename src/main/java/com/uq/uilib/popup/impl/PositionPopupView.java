/*
 * Shows popup content in a box at the top of the screen. The box sits at the left edge or is
 * centred horizontally, depending on popupInfo.isCenterHorizontal, and is moved by
 * popupInfo.offsetX and offsetY. initPopupContent passes the container to addImplView, sets its
 * gravity and margins, then caps its size. The whole content view scales and fades in from the
 * centre.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupPositionPopupViewBinding;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.ScrollScaleAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.util.XPopupUtils;

/**
 * 指定位置的弹窗：放在顶部左边，按 offsetX/offsetY 偏移，isCenterHorizontal 时水平居中
 */
public class PositionPopupView extends BasePopupView {
    protected RelativeLayout popupContainer;

    public PositionPopupView(Context context) {
        super(context);
        popupContainer = XpopupPositionPopupViewBinding.bind(getPopupContentView()).popupContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_position_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addImplView(popupContainer);
        // Margins rather than translation, which the animators use.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        // The cast requires popupContainer's parent to be a FrameLayout. With CENTER_HORIZONTAL,
        // the left margin still moves the centred box right by offsetX.
        params.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        params.leftMargin = popupInfo.offsetX;
        params.topMargin = popupInfo.offsetY;
        popupContainer.setLayoutParams(params);
        // The size cap runs after the margins are set, on the same layout params.
        XPopupUtils.applyPopupSize(popupContainer, getMaxWidth(), getMaxHeight(), null);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
