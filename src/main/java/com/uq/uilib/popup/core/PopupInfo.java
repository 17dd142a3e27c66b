/*
 * Carries every option for one popup as public mutable fields with defaults, plus its listener
 * list. BasePopupView reads it while showing and dismissing, and PopupManager reads launchModel
 * when the popup is added.
 */
package com.uq.uilib.popup.core;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.enums.LaunchModel;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.enums.PopupType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 弹窗的配置，由 UPopup.Builder 填写
 */
public class PopupInfo {
    public PopupType popupType;
    public String popupName;
    /**
     * These boxed flags are unboxed in BasePopupView conditions, so setting any of them to null
     * would throw a NullPointerException there.
     */
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    /**
     * 阴影的透明度（0 到 1），0 时用 UPopup 的阴影色
     */
    public float amount;
    /**
     * 弹窗加入的父布局，为空时是 Activity 的 DecorView
     */
    public ViewGroup decorView;
    public View atView;
    public View watchView;
    public PointF touchPoint;
    public PopupAnimation popupAnimation;
    public boolean observeSoftKeyboard;
    public PopupAnimator customAnimator;
    public int maxWidth;
    public int maxHeight;
    public Boolean autoOpenSoftInput = false;
    public Boolean isMoveUpToKeyboard = true;
    public PopupPosition popupPosition;
    public boolean hasStatusBarShadow;
    public int offsetX;
    public int offsetY;
    public boolean enableDrag = true;
    public boolean isCenterHorizontal;
    public JSONObject extObject;
    public boolean isRequestFocus = true;
    public boolean immediateAdd;
    public boolean autoFocusEditText = true;
    /**
     * With SINGLE_TOP, PopupManager.add refuses this popup when the top popup of the same page has
     * the same class.
     */
    public LaunchModel launchModel = LaunchModel.STANDARD;

    private final List<IPopupListener> popUpListeners = new ArrayList<>();

    public View getAtView() {
        return atView;
    }

    public void addPopUpListener(IPopupListener listener) {
        // Null is ignored, but duplicates are kept, so a listener added twice gets each callback
        // twice.
        if (listener != null) {
            popUpListeners.add(listener);
        }
    }

    /**
     * A copy, so a callback may add listeners while the list is walked.
     */
    public List<IPopupListener> getPopUpListeners() {
        return new ArrayList<>(popUpListeners);
    }
}
