/*
 * Holds one recharge tier for a list. The constructor fixes the id, the setters fill in the rest,
 * and the list flips selected as the user picks.
 */
package com.minoto.biz.wallet.bean;

/**
 * One recharge tier: roses (currency) for a price in yuan (money, shown as moneyStr). Id -1 is
 * the custom-amount entry. selected is the list's own state.
 */
public class RechargeItem {

    private int id;

    private int currency;

    /**
     * The price as a number. moneyStr holds the text shown for it, set on its own and not derived
     * here.
     */
    private double money;

    private String moneyStr;

    private boolean hasGiving;

    private String givingDesc;

    /**
     * transient keeps the selection out of Java serialization and out of serializers that honour
     * the modifier.
     */
    private transient boolean selected;

    /**
     * Every field but id stays at zero, false or null until its setter runs.
     */
    public RechargeItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public boolean isHasGiving() {
        return hasGiving;
    }

    public void setHasGiving(boolean hasGiving) {
        this.hasGiving = hasGiving;
    }

    public String getGivingDesc() {
        return givingDesc;
    }

    public void setGivingDesc(String givingDesc) {
        this.givingDesc = givingDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
