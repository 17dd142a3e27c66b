/*
 * Shows popup content inside a FrameLayout placed in the centre of the screen, which scales and
 * fades in. The constructor finds the container in the inflated content view. initPopupContent
 * passes it to addImplView and caps its width and height. Subclasses provide their own inner
 * layout and fill it in configViews.
 */
package com.uq.uilib.popup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.norvarel.uquilib.R;
import com.norvarel.uquilib.databinding.XpopupCenterPopupViewBinding;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.ScrollScaleAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.util.XPopupUtils;

/**
 * 居中弹窗：内容放在 centerPopupContainer 中，宽高不超过 getMaxWidth()/getMaxHeight()
 */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;
    /**
     * 子类可换用的内容布局和列表项布局，0 表示默认
     */
    protected int bindLayoutId;
    protected int bindItemLayoutId;

    public CenterPopupView(Context context) {
        super(context);
        // bind needs the center layout to already be inflated into getPopupContentView();
        // otherwise centerPopupContainer cannot be found.
        centerPopupContainer = XpopupCenterPopupViewBinding.bind(getPopupContentView()).centerPopupContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout._xpopup_center_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        addImplView(centerPopupContainer);
        // Caps the size after addImplView has run, so the limits apply to the container that now
        // holds the subclass content.
        XPopupUtils.applyPopupSize(centerPopupContainer, getMaxWidth(), getMaxHeight(), null);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
