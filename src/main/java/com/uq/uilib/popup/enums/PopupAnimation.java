/*
 * BasePopupView maps NoAnimation to no content animator, ScaleAlphaFromCenter and the
 * ScrollAlphaFrom values to ScrollScaleAnimator, and the rest to TranslateAnimator.
 */
package com.uq.uilib.popup.enums;

/**
 * 弹窗内容的动画
 */
public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromTop,
    TranslateFromBottom,
    TranslateAlphaFromBottom,
    TranslateFromLeft,
    TranslateFromRight,
    ScrollAlphaFromLeftTop,
    ScrollAlphaFromRightTop,
    ScrollAlphaFromLeftBottom,
    ScrollAlphaFromRightBottom
}
