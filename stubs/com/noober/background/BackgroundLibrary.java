package com.noober.background;

import android.content.Context;

/**
 * Stand-in for the BackgroundLibrary UI library (not served): its layout factory turns bl_*
 * attributes into backgrounds; the app's layouts use none, so there is nothing to install.
 */
public final class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    public static void inject(Context context) {
    }
}
