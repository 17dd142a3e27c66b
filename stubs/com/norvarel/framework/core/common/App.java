package com.norvarel.framework.core.common;

import android.app.Application;

/**
 * Stand-in for the maker's framework: the running application, found through the framework's
 * ActivityThread the first time it is asked for.
 */
public final class App {

    private static Application sApp;

    private App() {
    }

    public static Application get() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return sApp;
    }
}
