/*
 * Wraps a support dialog as an IPopup. showPopup supplies a default PopupInfo, asks PopupManager
 * to admit the dialog for its page context, applies the info to the window and shows it. The
 * dialog is its own show and dismiss listener: opening fans out to the info's listeners, and
 * closing unregisters it from both managers before the hook and the listeners run. Content is
 * built in onCreate, which the first show triggers, so popupInfo is normally set by then.
 */
package com.uq.uilib.popup.impl.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.core.IPopup;
import com.uq.uilib.popup.core.IPopupListener;
import com.uq.uilib.popup.core.PopupInfo;
import com.uq.uilib.popup.core.PopupManager;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Dialog 形式的弹窗：内容是 getLayout() 或 getLayoutId()。popupInfo 决定返回键、点外部和背景变暗，
 * 显示时登记到 PopupManager 和 QLoveDialogManager，消失后移除并回调 onDismiss 和监听。
 * 顺序：initData → 内容 → configViews → requestData。
 */
public abstract class UqBaseDialog extends AppCompatDialog
        implements IPopup, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public PopupInfo popupInfo;
    /**
     * The page the dialog belongs to: getContext() is the theme wrapper.
     */
    private final Context pageContext;

    public UqBaseDialog(Context context) {
        this(context, R.style.UPopupDialogStyle);
    }

    public UqBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        pageContext = context;
        // The dialog listens to itself; a later setOnShowListener or setOnDismissListener call
        // replaces these, and then the unregistering in onDismiss no longer happens.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public abstract int getLayoutId();

    /**
     * 内容 View，优先于 getLayoutId()
     */
    protected View getLayout() {
        return null;
    }

    public void initData(JSONObject data) {
    }

    public void configViews() {
    }

    public void requestData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses get null here when no PopupInfo was set, for example when show() is called
        // directly instead of showPopup.
        initData(popupInfo == null ? null : popupInfo.extObject);
        View layout = getLayout();
        if (layout != null) {
            setContentView(layout);
        } else {
            setContentView(getLayoutId());
        }
        configViews();
        requestData();
    }

    @Override
    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    @Override
    public PopupInfo getPopupInfo() {
        return popupInfo;
    }

    @Override
    public IPopup showPopup() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        // A dialog that is already showing, or that PopupManager declines to add, is returned
        // unshown, so callers can still chain on the result.
        if (isShowing() || !PopupManager.getPopupManager().add(pageContext, this)) {
            return this;
        }
        setCancelable(popupInfo.isDismissOnBackPressed);
        setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        if (!popupInfo.hasShadowBg && getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        QLoveDialogManager.addDialog(this);
        show();
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (IPopupListener listener : listeners()) {
            listener.onShow();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering comes before the hook and the listeners, so any code they run sees the
        // managers without this dialog.
        PopupManager.getPopupManager().remove(pageContext, this);
        QLoveDialogManager.removeDialog(this);
        onDismiss();
        for (IPopupListener listener : listeners()) {
            listener.onDismiss();
        }
    }

    protected List<IPopupListener> listeners() {
        // Callers may loop over this before any PopupInfo exists; they get an empty list rather
        // than null.
        return popupInfo == null ? Collections.<IPopupListener>emptyList() : popupInfo.getPopUpListeners();
    }

    protected void onDismiss() {
    }
}
