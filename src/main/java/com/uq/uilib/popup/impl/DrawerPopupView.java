/*
 * Shows popup content in a drawer on one side of the screen. The constructor finds the drawer
 * layout and its content container. initPopupContent passes the container to addImplView and sets
 * the side from popupInfo.popupPosition. The same value picks the slide direction of the animator.
 * Only touches inside the drawer container count as touches on the content.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupDrawerPopupViewBinding;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.TranslateAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.widget.PopupDrawerLayout;

/**
 * 抽屉弹窗：内容在 popupPosition 一侧（默认左边），从该侧滑入；点抽屉外即点在弹窗外
 */
public class DrawerPopupView extends BasePopupView {
    protected PopupDrawerLayout drawerLayout;
    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        XpopupDrawerPopupViewBinding binding = XpopupDrawerPopupViewBinding.bind(getPopupContentView());
        drawerLayout = binding.drawerLayout;
        drawerContentContainer = binding.drawerContentContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_drawer_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addImplView(drawerContentContainer);
        // The drawer layout reads the side here, and getPopupAnimator reads the same popupInfo
        // value, so the layout and the animation stay on the same side.
        drawerLayout.setDrawerPosition(popupInfo.popupPosition);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // Only Right slides in from the right; every other position, including an unset one,
        // slides in from the left.
        return new TranslateAnimator(drawerContentContainer, popupInfo.popupPosition == PopupPosition.Right
                ? PopupAnimation.TranslateFromRight : PopupAnimation.TranslateFromLeft);
    }

    @Override
    protected boolean isInContent(float rawX, float rawY) {
        // Limits the content area to the drawer container, so a tap on the rest of the drawer
        // layout counts as a tap outside the popup.
        return isInView(drawerContentContainer, rawX, rawY);
    }
}
