/*
 * Keeps process-wide popup styling defaults in static fields and offers a Builder that gathers
 * per-popup options into one PopupInfo. Option methods only write PopupInfo fields and return the
 * builder, so they chain in any order before a factory call. Each as... factory builds or takes a
 * popup view, sets popupType for the built-in kinds and attaches the builder's PopupInfo. Because
 * that PopupInfo is one instance, calling two factories on the same builder gives both views the
 * same options object.
 */
package com.uq.uilib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.core.IPopup;
import com.uq.uilib.popup.core.IPopupListener;
import com.uq.uilib.popup.core.PopupInfo;
import com.uq.uilib.popup.enums.LaunchModel;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.enums.PopupType;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.BottomPopupView;
import com.uq.uilib.popup.impl.CenterPopupView;
import com.uq.uilib.popup.impl.ConfirmPopupView;
import com.uq.uilib.popup.impl.ImageViewerPopupView;
import com.uq.uilib.popup.impl.LoadingPopupView;
import com.uq.uilib.popup.interfaces.OnSrcViewUpdateListener;
import com.uq.uilib.popup.interfaces.UPopupImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 弹窗工厂，UPopup
 */
public class UPopup {

    /**
     * No instances: only the static settings and the Builder are used.
     */
    private UPopup() {
    }

    /**
     * Static defaults are read through the getters, so a setter call affects every later read in
     * the process.
     */
    private static int primaryColor = Color.parseColor("#121212");
    /**
     * Default 360; setAnimationDuration ignores negative values, so 0 is the smallest value it
     * accepts.
     */
    private static int animationDuration = 360;
    /**
     * Public and mutable with no setter; callers assign it directly.
     */
    public static int statusBarShadowColor = Color.parseColor("#55000000");
    /**
     * Color.parseColor reads eight hex digits as alpha first, then red, green and blue.
     */
    private static int shadowBgColor = Color.parseColor("#9F000000");

    /**
     * 设置弹窗阴影背景色。
     */
    public static void setShadowBgColor(int color) {
        shadowBgColor = color;
    }

    public static int getShadowBgColor() {
        return shadowBgColor;
    }

    /**
     * 主色调，切换弹窗颜色。
     */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * 设置动画执行时间
     */
    public static void setAnimationDuration(int duration) {
        // A negative value, for example -1, leaves the previous duration in place.
        if (duration >= 0) {
            UPopup.animationDuration = duration;
        }
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }


    /**
     * Collects options for a single popup; create a new Builder for each popup so PopupInfo
     * objects are not shared.
     */
    public static class Builder {
        /**
         * One PopupInfo per builder; every factory method hands this same object to the view it
         * returns.
         */
        private final PopupInfo popupInfo = new PopupInfo();

        /**
         * Used only by the factory methods to construct the built-in views.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupType(PopupType popupType) {
            popupInfo.popupType = popupType;
            return this;
        }

        public Builder popupName(String popupName) {
            popupInfo.popupName = popupName;
            return this;
        }

        /**
         * Boxed Boolean options store the value as given, null included.
         */
        public Builder dismissOnBackPressed(Boolean isDismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = isDismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean isDismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = isDismissOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(Boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder setAmount(float amount) {
            popupInfo.amount = amount;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            popupInfo.decorView = decorView;
            return this;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        /**
         * 记录被监听View的触摸位置。
         */
        public Builder watchView(View v) {
            // setOnTouchListener replaces any touch listener already on v. The raw screen point is
            // recorded on ACTION_DOWN, or on the first event of any kind if none is recorded yet;
            // for example, a press at (100, 200) stores (100, 200) and later moves leave it
            // unchanged. Returning false lets the view still handle the touch.
            popupInfo.watchView = v;
            popupInfo.watchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (popupInfo.touchPoint == null || event.getAction() == MotionEvent.ACTION_DOWN) {
                        popupInfo.touchPoint = new PointF(event.getRawX(), event.getRawY());
                    }
                    return false;
                }
            });
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        /**
         * 是否观察软键盘高度
         */
        public Builder observeSoftKeyboard(boolean observeSoftKeyboard) {
            popupInfo.observeSoftKeyboard = observeSoftKeyboard;
            return this;
        }

        public Builder customAnimator(PopupAnimator customAnimator) {
            popupInfo.customAnimator = customAnimator;
            return this;
        }

        /**
         * Goes through addPopUpListener instead of assigning a field; asConfirm passes its
         * listener the same way.
         */
        public Builder setListener(IPopupListener pupUpListener) {
            popupInfo.addPopUpListener(pupUpListener);
            return this;
        }

        /**
         * No range check: the width is stored as given.
         */
        public Builder maxWidth(int width) {
            popupInfo.maxWidth = width;
            return this;
        }

        public Builder maxHeight(int height) {
            popupInfo.maxHeight = height;
            return this;
        }

        /**
         * 是否自动打开输入法
         */
        public Builder autoOpenSoftInput(Boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /**
         * 是否把PopupView 弹到键盘上面
         */
        public Builder moveUpToKeyboard(Boolean isMoveUpToKeyboard) {
            popupInfo.isMoveUpToKeyboard = isMoveUpToKeyboard;
            return this;
        }

        /**
         * 自定义Position
         */
        public Builder popupPosition(PopupPosition popupPosition) {
            popupInfo.popupPosition = popupPosition;
            return this;
        }

        /**
         * 是否有状态栏矩形
         */
        public Builder hasStatusBarShadow(boolean bool) {
            popupInfo.hasStatusBarShadow = bool;
            return this;
        }

        /**
         * 相对于默认位置的x偏移
         */
        public Builder offsetX(int offsetX) {
            popupInfo.offsetX = offsetX;
            return this;
        }

        /**
         * 相对于默认位置的y偏移
         */
        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }


        /**
         * 是否支持拖拽
         */
        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /**
         * 是否设置为水平强制居中
         */
        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            popupInfo.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        /**
         * 添加扩展信息
         */
        public Builder addExtData(JSONObject data) {
            // Replaces any earlier JSONObject instead of merging into it.
            popupInfo.extObject = data;
            return this;
        }

        public Builder isRequestFocus(boolean isRequestFocus) {
            popupInfo.isRequestFocus = isRequestFocus;
            return this;
        }

        /**
         * Only sets the flag to true; the builder has no way to clear it again.
         */
        public Builder immediateAdd() {
            popupInfo.immediateAdd = true;
            return this;
        }

        public Builder autoFocusEditText(boolean autoFocusEditText) {
            popupInfo.autoFocusEditText = autoFocusEditText;
            return this;
        }

        public Builder launchModel(LaunchModel launchModel) {
            popupInfo.launchModel = launchModel;
            return this;
        }

        /**
         * 对话框
         */
        public ConfirmPopupView asConfirm(CharSequence title, String content,
                                          String cancelText, String confirmText,
                                          IPopupListener pupUpListener, boolean isTouchOutSideCancel) {
            // Forces the Center type and overrides any earlier popupType call. When
            // isTouchOutSideCancel is true the cancel button is hidden; dismissOnTouchOutside is
            // not changed here.
            popupType(PopupType.Center);
            ConfirmPopupView popupView = new ConfirmPopupView(context);
            popupView.setTitleContent(title, content, null);
            popupView.setCancelText(cancelText);
            popupView.setConfirmText(confirmText);
            popupInfo.addPopUpListener(pupUpListener);
            if (isTouchOutSideCancel) {
                popupView.hideCancelBtn();
            }
            // PopupInfo is attached after the view's texts and buttons are set.
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(String title, String content,
                                          IPopupListener pupUpListener) {
            // Passes null cancel and confirm texts and keeps the cancel button shown.
            return asConfirm(title, content, null, null, pupUpListener, false);
        }

        /**
         * 加载等待框
         */
        public LoadingPopupView asLoading(String title) {
            // Loading popups are always centered.
            popupType(PopupType.Center);
            LoadingPopupView popupView = new LoadingPopupView(context)
                    .setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }


        /**
         * Shows one image from srcView with the given loader and the viewer's other settings left
         * as they are.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, UPopupImageLoader imageLoader) {
            popupType(PopupType.ImageViewer);
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url)
                    .setUPopupImageLoader(imageLoader);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * Like the single-image viewer, but with the title bar turned on and showing title.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isShowPlaceholder,
                                                  String title, UPopupImageLoader imageLoader) {
            popupType(PopupType.ImageViewer);
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url)
                    .setShowTitleBar(true).setTitle(title)
                    .setUPopupImageLoader(imageLoader);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * Single image with paging mode, placeholder colors and radius, and the save button set
         * from the arguments.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
                                                  int placeholderColor, int placeholderStrokeColor,
                                                  int placeholderRadius, boolean isShowSaveButton, UPopupImageLoader imageLoader) {
            popupType(PopupType.ImageViewer);
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url)
                    .isInfinite(isInfinite)
                    .setPlaceholderColor(placeholderColor)
                    .setPlaceholderStrokeColor(placeholderStrokeColor)
                    .setPlaceholderRadius(placeholderRadius)
                    .isShowSaveButton(isShowSaveButton)
                    .setUPopupImageLoader(imageLoader);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * @param srcView     来源View
         * @param position    当前图片的开始索引位置
         * @param urls        大图的Url数据源
         * @param updateSrcView     必须实现，否则库无法知道你的来源View
         * @param imageLoader 图片加载的实现
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<?> urls,
                                                  OnSrcViewUpdateListener updateSrcView,
                                                  UPopupImageLoader imageLoader) {
            // Delegates with both flags and the save button false and -1 for all three placeholder
            // values.
            return asImageViewer(srcView, position, urls, false, false,
                    -1, -1, -1, false, updateSrcView, imageLoader);
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView,
                                                  int position,
                                                  List<?> urls,
                                                  boolean isShowIndicator,
                                                  boolean isShowPlaceholder,
                                                  int placeholderColor,
                                                  int placeholderStrokeColor,
                                                  int placeholderRadius,
                                                  boolean isShowSaveButton,
                                                  OnSrcViewUpdateListener updateSrcView,
                                                  UPopupImageLoader imageLoader) {
            // Multi-image viewer: position picks the starting image in urls, and updateSrcView is
            // passed to setSrcViewUpdateListener.
            popupType(PopupType.ImageViewer);
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSrcView(srcView, position)
                    .setImageUrls(urls)
                    .isInfinite(isShowIndicator)
                    .isShowPlaceholder(isShowPlaceholder)
                    .setPlaceholderColor(placeholderColor)
                    .setPlaceholderStrokeColor(placeholderStrokeColor)
                    .setPlaceholderRadius(placeholderRadius)
                    .isShowSaveButton(isShowSaveButton)
                    .setSrcViewUpdateListener(updateSrcView)
                    .setUPopupImageLoader(imageLoader);
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // The type is chosen from the runtime class; a view that is neither a CenterPopupView
            // nor a BottomPopupView keeps whatever popupType was set before.
            if (popupView instanceof CenterPopupView) {
                popupType(PopupType.Center);
            } else if (popupView instanceof BottomPopupView) {
                popupType(PopupType.Bottom);
            }
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public IPopup asCustom(IPopup popupView) {
            // Goes through setPopupInfo and never sets popupType, so the type stays whatever the
            // builder already holds.
            popupView.setPopupInfo(popupInfo);
            return popupView;
        }

    }
}
