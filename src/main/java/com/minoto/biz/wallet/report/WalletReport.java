/*
 * Builds and sends the recharge analytics events through ReportUtils: dialog shown, keyboard
 * shown, pay click and pay success. Click and success carry the same fields: amount, a channel of
 * "2" or "1" from the boolean, a payment method code and a deduction flag of "1" or "0".
 * getPayType turns the pay way string into that method code.
 */
package com.minoto.biz.wallet.report;

import com.minoto.biz.base.report.ReportUtils;

public class WalletReport {
  /**
   * The reason is sent as the decimal string of the int.
   */
  public static void reportRechargePopupShow(int status) {
    final ReportUtils.Build reportBuilder =
        ReportUtils.createBuild()
            .event(WalletReportConstants.REPORT_EVENT_RECHARGE_DIALOG_SHOW)
            .appendExtendInfo("recharge_reason", String.valueOf(status));
    reportBuilder.report();
  }

  public static void reportRechargeInputShow(boolean is2) {
    final ReportUtils.Build reportBuilder =
        ReportUtils.createBuild()
            .event(WalletReportConstants.REPORT_EVENT_RECHARGE_KEYBOARD_SHOW)
            .appendExtendInfo("channel", is2 ? "2" : "1");
    reportBuilder.report();
  }

  public static void reportRechargeClick(
      int price, boolean is2, String payWay, boolean isDeductShow) {
    final ReportUtils.Build reportBuilder =
        ReportUtils.createBuild()
            .event(WalletReportConstants.REPORT_EVENT_RECHARGE_CLICK)
            .appendExtendInfo("recharge_amount", String.valueOf(price))
            .appendExtendInfo("channel", is2 ? "2" : "1")
            .appendExtendInfo("recharge_method", getPayType(payWay))
            .appendExtendInfo("deduction", isDeductShow ? "1" : "0");
    reportBuilder.report();
  }

  public static void reportRechargeSuccess(
      int price, boolean is2, String payWay, boolean isDeductShow) {
    final ReportUtils.Build reportBuilder =
        ReportUtils.createBuild()
            .event(WalletReportConstants.REPORT_EVENT_RECHARGE_SUCCESS)
            .appendExtendInfo("recharge_amount", String.valueOf(price))
            .appendExtendInfo("channel", is2 ? "2" : "1")
            .appendExtendInfo("recharge_method", getPayType(payWay))
            .appendExtendInfo("deduction", isDeductShow ? "1" : "0");
    reportBuilder.report();
  }

  /**
   * Two steps: pay way string to an index, then index to a code. WECHATPAY and WECHATGOLDPAY give
   * "1", ALIPAY and ALIGOLDPAY give "0", and GOLDPAY or any other string gives "2". For example,
   * ALIGOLDPAY becomes index 3, then "0". A null payWay throws NullPointerException in the string
   * switch.
   */
  private static String getPayType(String payWay) {
    //    充值类型
    //    0:支付宝，1：微信
    int payType2 = -1;
    switch (payWay) {
      case "WECHATPAY":
        payType2 = 0;
        break;
      case "WECHATGOLDPAY":
        payType2 = 1;
        break;
      case "ALIPAY":
        payType2 = 2;
        break;
      case "ALIGOLDPAY":
        payType2 = 3;
        break;
      case "GOLDPAY":
        payType2 = 4;
        break;
      default:
        break;
    }
    // Default for index 4 and for unknown strings, which keep index -1.
    String res = "2";
    switch (payType2) {
      case 0:
      case 1:
        res = "1";
        break;
      case 3:
      case 2:
        res = "0";
        break;
    }

    return res;
  }

  /**
   * Sends only the event name, with no page and no extra info.
   */
  public static void reportEvent(String event) {
    ReportUtils.createBuild().event(event).report();
  }
}
