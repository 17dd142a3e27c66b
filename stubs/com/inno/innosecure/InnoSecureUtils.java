package com.inno.innosecure;

import android.content.Context;

/**
 * Stand-in for the Inno request-signing SDK's set-up (native, with its own keys): nothing to set up.
 */
public class InnoSecureUtils {

    public static void init(Context context, String packageName) {
    }
}
