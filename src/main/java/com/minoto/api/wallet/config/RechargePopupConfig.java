/*
 * Fluent settings object for IWalletApi.showRechargePopup. Each setter stores one value and
 * returns this, so a config is built in one chained expression and then read back through the
 * getters. Unset fields stay null, except for three defaults: the balance is shown, auto-dismiss
 * is on, and the reason is OTHER.
 */
package com.minoto.api.wallet.config;

import android.content.Context;

public class RechargePopupConfig {

    private Context context;

    private CharSequence title;

    private CharSequence subtitle;

    private String roomId;

    private String anchorId;

    /**
     * Defaults to true; only setShowBalance(false) turns the balance off.
     */
    private boolean showBalance = true;

    /**
     * Also defaults to true, so a config that never calls setAutoDismiss keeps auto-dismiss
     * enabled.
     */
    private boolean autoDismiss = true;

    private OnPayListener onPayListener;

    private @RechargeReason
    int rechargeReason = RechargeReason.OTHER;

    public RechargePopupConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public RechargePopupConfig setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public RechargePopupConfig setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public RechargePopupConfig setShowBalance(boolean showBalance) {
        this.showBalance = showBalance;
        return this;
    }

    public RechargePopupConfig setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public RechargePopupConfig setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    public RechargePopupConfig setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        return this;
    }

    public RechargePopupConfig setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public RechargePopupConfig setRechargeReason(int reason) {
        this.rechargeReason = reason;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public boolean isShowBalance() {
        return showBalance;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public int getRechargeReason() {
        return rechargeReason;
    }

}
