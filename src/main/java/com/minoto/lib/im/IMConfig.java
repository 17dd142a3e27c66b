/*
 * Holds process-wide IM settings in one lazily created instance: the Android Context and a debug
 * flag, true by default, that are read during SDK setup. Setters return the instance so calls
 * chain.
 */
package com.minoto.lib.im;

import android.content.Context;

public class IMConfig {
    private Context context;
    private boolean isDebug = true;

    private IMConfig() {

    }

    public Context getContext() {
        return context;
    }

    public IMConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IMConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public static IMConfig getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final IMConfig instance = new IMConfig();
    }
}
