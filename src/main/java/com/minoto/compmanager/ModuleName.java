/*
 * Source-only int constants, 0 through 9, one for each business module, for annotating int fields
 * and parameters.
 */
package com.minoto.compmanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModuleName {

    int BIZ_DEFAULT = 0;
    int BIZ_CHAT = 1;
    int BIZ_DEV = 2;
    int BIZ_GIFT = 3;
    int BIZ_IM = 4;
    int BIZ_LIVE_ROOM = 5;
    int BIZ_OSS = 6;
    int BIZ_PERSONAL = 7;
    int BIZ_PLUGIN_BRIDGE = 8;
    int BIZ_WALLET = 9;
}
