package com.minoto.lib.base.account;

/**
 * 账户相关id
 */
public class AccountId {

    /**
     * 游客id
     */
    public static final long GUEST_ID = -10000;
}
