/*
 * Source-only annotation that constrains wallet event ints; ACCOUNT_UPDATE, value 1, signals that
 * account info was updated.
 */
package com.minoto.api.wallet.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WalletEventType {
    /**
     * 账户信息更新
     */
    int ACCOUNT_UPDATE = 1;
}
