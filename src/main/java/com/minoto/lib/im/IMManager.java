/*
 * Single entry point that hands out RongIMManager's shared instance as the IM implementation.
 */
package com.minoto.lib.im;

import com.minoto.lib.im.core.IM;
import com.minoto.lib.im.rong.RongIMManager;

public class IMManager {
    public static IM getIM() {
        return RongIMManager.getInstance();
    }
}
