/*
 * Source-only int constants for online state, using the same codes as QLoveOnlineStatusEnum.
 */
package com.minoto.api.chat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IMOnlineState {
    int UNKNOWN = -1;
    int OFFLINE = 0;
    int JUSTAWAY = 1;
    int ONLINE = 2;
    int LOVING = 3;
}
