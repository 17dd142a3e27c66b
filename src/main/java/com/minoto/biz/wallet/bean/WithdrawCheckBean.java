/*
 * Two withdrawal check flags, both false until set; the accessors expose the field isFinanceCheck
 * under the bean name financeCheck.
 */
package com.minoto.biz.wallet.bean;

public class WithdrawCheckBean {
    private boolean isFinanceCheck;
    private boolean vatSwitch;

    public boolean isFinanceCheck() {
        return isFinanceCheck;
    }

    public void setFinanceCheck(boolean financeCheck) {
        isFinanceCheck = financeCheck;
    }

    public boolean isVatSwitch() {
        return vatSwitch;
    }

    public void setVatSwitch(boolean vatSwitch) {
        this.vatSwitch = vatSwitch;
    }
}
