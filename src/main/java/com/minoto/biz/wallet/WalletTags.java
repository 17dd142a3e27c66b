/*
 * Holds one string constant used as a wallet tag key.
 */
package com.minoto.biz.wallet;

public class WalletTags {
    public static final String QLOVE_WALLET_RESUME_WITHDRAW_WAYS = "qlove_wallet_resume_withdraw_ways";
}
