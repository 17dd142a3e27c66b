/*
 * Shows popup content in a SmartDragLayout pinned to the bottom of the screen that slides up from
 * below. The constructor finds the container in the inflated content view. initPopupContent then
 * passes it to addImplView, switches dragging on or off from popupInfo, routes a drag-close to
 * dismiss and caps the size. The animator moves the whole content view rather than the container
 * alone.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupBottomPopupViewBinding;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.TranslateAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.util.XPopupUtils;
import com.uq.uilib.popup.widget.SmartDragLayout;

/**
 * 底部弹窗：内容放在 bottomPopupContainer 中，从底部滑入，enableDrag 时可下拉关闭
 */
public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        // bind looks up bottomPopupContainer inside getPopupContentView(), so that view must
        // already hold the layout named by getLayoutId() when the constructor reaches this line.
        bottomPopupContainer = XpopupBottomPopupViewBinding.bind(getPopupContentView()).bottomPopupContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_bottom_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addImplView(bottomPopupContainer);
        bottomPopupContainer.enableDrag(popupInfo.enableDrag);
        // A drag-to-close goes through dismiss(), the same exit used by every other way of closing
        // the popup.
        bottomPopupContainer.setOnCloseListener(this::dismiss);
        // Caps the container at getMaxWidth() and getMaxHeight(); no extra size argument is
        // passed.
        XPopupUtils.applyPopupSize(bottomPopupContainer, getMaxWidth(), getMaxHeight(), null);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), PopupAnimation.TranslateFromBottom);
    }
}
