/*
 * Abstract attached popup that places a bubble-style content view next to an anchor view or a
 * touch point. The constructor inflates the subclass layout from getImplLayoutId into
 * attachPopupContainer. initPopupContent checks that a target exists, resolves offsets and
 * background, sizes the content and then calls doAttach. doAttach picks above or below and left or
 * right from the target's position in the window, trims the content height to the free space, and
 * posts a translation computed after layout. The isShowUp and isShowLeft flags it sets also choose
 * the animation direction in getPopupAnimator.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.personal.R;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.ScrollScaleAnimator;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.util.XPopupUtils;

/**
 * 气泡样式的依附弹窗
 */
public abstract class BubblePopupView extends BasePopupView {
    // 默认的偏移量
    protected int defaultOffsetY = 0;
    protected int defaultOffsetX = 0;

    //自定义背景时的间隙
    protected int bgDrawableMargin = 6;

    //内容容器实际要发生偏移的x，y
    float translationX = 0, translationY = 0;

    /**
     * Window height read at construction; content that would run past it below the target is a
     * candidate for flipping upward.
     */
    float maxY = XPopupUtils.getWindowHeight(getContext());
    /**
     * Left x that right-aligns the content with the anchor's right edge or the touch x, clamped at
     * 0; used when the popup opens to the left of that point.
     */
    float maxX = 0;

    //是否在指定View的上方
    public boolean isShowUp;
    /**
     * True when the target lies in the left half of the window; the content then starts at the
     * target's left edge.
     */
    boolean isShowLeft;

    protected BubblePartShadowContainer attachPopupContainer;

    public BubblePopupView(Context context) {
        super(context);
        // The base layout must contain attachPopupContainer; the subclass view is inflated against
        // it for layout params and then added to it explicitly.
        attachPopupContainer = findViewById(R.id.attachPopupContainer);
        View child = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
        attachPopupContainer.addView(child);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qlove_personal_layout_bubble_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // A popup without an anchor view or a touch point cannot be positioned, so construction of
        // the content fails early.
        if (popupInfo.getAtView() == null && popupInfo.touchPoint == null)
            throw new IllegalArgumentException("atView() or touchPoint must not be null for AttachPopupView ！");

        // Zero means unset: Y falls back to 4 dp and X to 0.
        defaultOffsetY = popupInfo.offsetY == 0 ? XPopupUtils.dp2px(getContext(), 4) : popupInfo.offsetY;
        defaultOffsetX = popupInfo.offsetX == 0 ? XPopupUtils.dp2px(getContext(), 0) : popupInfo.offsetX;

        //1. apply shadow bg for attach popup
        attachPopupContainer.setTranslationX(popupInfo.offsetX);
        // The container is shifted by the raw popupInfo offsets, while doAttach adds the resolved
        // defaults to the content's own translation.
        attachPopupContainer.setTranslationY(popupInfo.offsetY);
        // With no dimmed backdrop the bubble supplies its own background. On Lollipop and later it
        // gets white or the custom drawable plus 10 dp elevation. On older versions it gets a
        // shadow drawable, and bgDrawableMargin is subtracted from both offsets to allow for that
        // drawable's margin.
        if (!popupInfo.hasShadowBg) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (getPopupBackground() == null) attachPopupContainer.setBackgroundColor(Color.WHITE);
                else attachPopupContainer.setBackgroundDrawable(getPopupBackground());
                attachPopupContainer.setElevation(XPopupUtils.dp2px(getContext(), 10));
            } else {
                if (getPopupImplView().getBackground() == null) {
                    defaultOffsetX -= bgDrawableMargin;
                    defaultOffsetY -= bgDrawableMargin;
                    attachPopupContainer.setBackgroundResource(R.drawable._xpopup_shadow);
                } else {
                    attachPopupContainer.setBackgroundDrawable(getPopupBackground());
                }
            }
        }

        //2. apply their size
        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight(), new Runnable() {
            @Override
            public void run() {
                // doAttach runs from the sizing callback, so it reads the constrained measured
                // size.
                doAttach();
            }
        });
    }

    protected void doAttach() {
        // A touch point takes precedence over the anchor view when both are set.
        if (popupInfo.touchPoint != null) {
            maxX = Math.max(popupInfo.touchPoint.x - getPopupContentView().getMeasuredWidth(), 0);
            // The popup flips up only when the content overflows the bottom and the point is in
            // the lower half; e.g. window 2000, y 1200, height 900: 2100 > 2000 and 1200 > 1000,
            // so it shows above.
            isShowUp = popupInfo.touchPoint.y + getPopupContentView().getMeasuredHeight() > maxY;
            if (isShowUp) {
                isShowUp = popupInfo.touchPoint.y > XPopupUtils.getWindowHeight(getContext())/ 2;
            }
            isShowLeft = popupInfo.touchPoint.x < XPopupUtils.getWindowWidth(getContext()) / 2;
            if (isShowUpToTarget()) {
                // Above: height is cut to the space between the status bar and the point when the
                // content is taller than that space.
                if (getPopupContentView().getMeasuredHeight() > popupInfo.touchPoint.y) {
                    ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
                    params.height = (int) (popupInfo.touchPoint.y - XPopupUtils.getStatusBarHeight());
                    getPopupContentView().setLayoutParams(params);
                }
            } else {
                // Below: height is clamped to the window height minus the point's y.
                if (getPopupContentView().getMeasuredHeight() + popupInfo.touchPoint.y > XPopupUtils.getWindowHeight(getContext())) {
                    ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
                    params.height = (int) (XPopupUtils.getWindowHeight(getContext()) - popupInfo.touchPoint.y);
                    getPopupContentView().setLayoutParams(params);
                }
            }
            // Posted so the translation uses measurements taken after any height change has been
            // laid out.
            getPopupContentView().post(new Runnable() {
                @Override
                public void run() {
                    //如果找不到atView,就以touchPoint作为参照物
                    translationX = (isShowLeft ? popupInfo.touchPoint.x : maxX) + (isShowLeft ? defaultOffsetX : -defaultOffsetX);
                    // Both branches center on the touch x: touch.x - w/2 on the left, and maxX +
                    // w/2 = touch.x - w/2 on the right whenever maxX is not clamped (offsets
                    // aside).
                    if (popupInfo.isCenterHorizontal) {
                        if (isShowLeft) {
                            translationX -= (getPopupContentView().getMeasuredWidth() / 2f);
                        } else {
                            translationX += (getPopupContentView().getMeasuredWidth() / 2f);
                        }
                    }
                    if (isShowUpToTarget()) {
                        // The bottom edge sits defaultOffsetY above the point.
                        translationY = popupInfo.touchPoint.y - getPopupContentView().getMeasuredHeight() - defaultOffsetY;
                    } else {
                        translationY = (popupInfo.touchPoint.y) + defaultOffsetY;
                    }
                    getPopupContentView().setTranslationX(translationX);
                    getPopupContentView().setTranslationY(translationY);
                }
            });
        } else {
            //1. 获取atView在屏幕上的位置
            int[] locations = new int[2];
            // Anchor bounds in screen coordinates.
            popupInfo.getAtView().getLocationOnScreen(locations);
            Rect rect = new Rect(locations[0], locations[1], locations[0] + popupInfo.getAtView().getMeasuredWidth(),
                    locations[1] + popupInfo.getAtView().getMeasuredHeight());

            maxX = Math.max(rect.right - getPopupContentView().getMeasuredWidth(), 0);
            int centerX = (rect.left + rect.right) / 2;

            isShowUp = rect.bottom + getPopupContentView().getMeasuredHeight() > maxY;
            if (isShowUp) {//如果下方显示不下
                // Compares the anchor's vertical center with the window's midline.
                isShowUp = (rect.top + rect.bottom) / 2 > XPopupUtils.getWindowHeight(getContext()) / 2;
            }
            isShowLeft = centerX < XPopupUtils.getWindowWidth(getContext()) / 2;
            if (isShowUpToTarget()) {
                if (getPopupContentView().getMeasuredHeight() > rect.top) {
                    ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
                    params.height = rect.top - XPopupUtils.getStatusBarHeight();
                    getPopupContentView().setLayoutParams(params);
                }
            } else {
                if (getPopupContentView().getMeasuredHeight() + rect.bottom > XPopupUtils.getWindowHeight(getContext())) {
                    ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
                    params.height = XPopupUtils.getWindowHeight(getContext()) - rect.bottom;
                    getPopupContentView().setLayoutParams(params);
                }
            }
            getPopupContentView().post(new Runnable() {
                @Override
                public void run() {
                    // Left: start at the anchor's left edge plus the offset; right: right-align
                    // with the anchor minus the offset.
                    translationX = (isShowLeft ? rect.left : maxX) + (isShowLeft ? defaultOffsetX : -defaultOffsetX);
                    if (popupInfo.isCenterHorizontal) {
                        if (isShowLeft) {
                            //移动的位置应该是加上外部宽度的一半，再减去自身宽度的一半
                            translationX += ((rect.width() - getPopupContentView().getMeasuredWidth()) / 2f);
                        } else {
                            // Both branches give the same centered x; e.g. anchor 100..300 with w
                            // 80: left gives 100 + 60 = 160, right gives 220 - 60 = 160.
                            translationX -= ((rect.width() - getPopupContentView().getMeasuredWidth()) / 2f);
                        }
                    }
                    if (isShowUpToTarget()) {
                        translationY = rect.top - getPopupContentView().getMeasuredHeight() - defaultOffsetY;
                    } else {
                        translationY = rect.bottom + defaultOffsetY;
                    }
                    getPopupContentView().setTranslationX(translationX);
                    getPopupContentView().setTranslationY(translationY);
                }
            });
        }
    }

    /**
     * 是否显示在目标上
     */
    protected boolean isShowUpToTarget() {
        // Bottom always forces below and Top forces above; any other position follows isShowUp.
        return (isShowUp || popupInfo.popupPosition == PopupPosition.Top) && popupInfo.popupPosition != PopupPosition.Bottom;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // The scroll animation starts from the corner nearest the target: bottom corners when
        // shown above, left corners when aligned left.
        return isShowUpToTarget() ? isShowLeft ? new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromLeftBottom) :
                new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromRightBottom) :
                isShowLeft ? new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromLeftTop) :
                        new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromRightTop);
    }

    /**
     * Subclasses override this to supply a custom bubble background; null gives white on Lollipop
     * and later.
     */
    protected Drawable getPopupBackground() {
        return null;
    }
}
