/*
 * Holds the page and event names sent through ReportUtils for the income wallet, rose account,
 * exchange, withdraw and recharge flows. Names ending in SHOW, CLICK, CANCEL, CONFIRM and SUCCESS
 * label the matching step, and the exchange and withdraw flows each cover keyboard, enter,
 * double-confirm and success. REPORT_PAGE_INCOME_WALLET is a page name, not an event, and is set
 * with page() together with an event.
 */
package com.minoto.biz.wallet.report;

public class WalletReportConstants {
    public static final String REPORT_EVENT_ROSE_WALLET_VIEW_DETAILS_CLICK = "rose_account_detail_click";
    /**
     * Sent by the withdrawal way popup's close button with status close and type cash_out_method.
     */
    public static final String REPORT_EVENT_CARD_CLICK = "card_click";
    /**
     * Sent on income_wallet with a type of wechat, alipay or bank_card for a withdrawal, or one of
     * the three bind types for a binding.
     */
    public static final String REPORT_EVENT_CASH_OUT_CLICK = "cash_out_click";
    /**
     * Page name, passed to page() rather than event().
     */
    public static final String REPORT_PAGE_INCOME_WALLET = "income_wallet";
    public static final String REPORT_EVENT_INCOME_WALLET_SHOW = "income_page_show";
    public static final String REPORT_EVENT_ROSE_WALLET_SHOW = "rose_account_page_show";
    public static final String REPORT_EVENT_INCOME_WALLET_VIEW_DETAILS_CLICK = "income_page_detail_click";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_CLICK = "income_page_rose_exchange_click";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_CLICK = "income_page_withdraw_click";
    public static final String REPORT_EVENT_INCOME_WALLET_MODIFY_CLICK = "income_page_change_collect_information_click";
    public static final String REPORT_EVENT_CARD_SHOW = "card_show";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_SUCCESS = "income_exchange_success";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_KEYBOARD_SHOW = "income_exchange_keyboard_show";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_SUBMIT_CLICK = "income_exchange_enter_click";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_SUBMIT_CONFIRM_DIALOG_SHOW = "income_exchange_double_confirm_window_show";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_SUBMIT_CONFIRM_DIALOG_CANCEL = "income_exchange_double_confirm_cancel";
    public static final String REPORT_EVENT_INCOME_WALLET_EXCHANGE_SUBMIT_CONFIRM_DIALOG_CONFIRM = "income_exchange_double_confirm_submit";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_KEYBOARD_SHOW = "income_withdraw_keyboard_show";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_SUBMIT_CLICK = "income_withdraw_enter_click";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_SUBMIT_CONFIRM_DIALOG_SHOW = "income_withdraw_double_confirm_window_show";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_SUBMIT_CONFIRM_DIALOG_CANCEL = "income_withdraw_double_confirm_cancel";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_SUBMIT_CONFIRM_DIALOG_CONFIRM = "income_withdraw_double_confirm_submit";
    public static final String REPORT_EVENT_INCOME_WALLET_WITHDRAW_SUCCESS = "income_withdraw_success";

    /**
     * The four recharge events below are sent by WalletReport; the dialog event carries the
     * recharge reason.
     */
    public static final String REPORT_EVENT_RECHARGE_DIALOG_SHOW = "recharge_dialog_show";
    public static final String REPORT_EVENT_RECHARGE_KEYBOARD_SHOW = "rose_recharge_keyboard_show";
    public static final String REPORT_EVENT_RECHARGE_CLICK = "rose_account_recharge_click";
    public static final String REPORT_EVENT_RECHARGE_SUCCESS = "rose_account_pay_success";
}
