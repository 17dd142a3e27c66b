/*
 * Static access point to the registered IQuLoveApp. The app, its context, resources, top activity
 * and start manager are all reached through it.
 */
package com.minoto.biz.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.minoto.biz.base.manager.BaseManager;
import com.minoto.biz.base.manager.ManagerType;
import com.minoto.biz.base.manager.start.AppStartManager;
import com.minoto.biz.base.manager.start.IAppStartManager;

public class ApplicationUtils {

    /**
     * Null until registerApp is called. Every getter below dereferences it, so calling them before
     * registration throws a NullPointerException.
     */
    private static IQuLoveApp sInstance;

    public static void registerApp(IQuLoveApp app) {
        sInstance = app;
    }


    public static IQuLoveApp getApp() {
        return sInstance;
    }

    public static Context getApplication() {
        return getApp().getInstance();
    }

    public static Activity getTaskTop() {
        return getApp().getTopActivity();
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }

    public static IAppStartManager getStartManager() {
        // Falls back to a new AppStartManager on every call when the app returns no manager for
        // kStartManager, or one that is not an IAppStartManager.
        IAppStartManager startManager = new AppStartManager();
        BaseManager baseManager = getApp().getManager(ManagerType.kStartManager);
        if (baseManager instanceof IAppStartManager) {
            startManager = (IAppStartManager) baseManager;
        }
        return startManager;
    }
}
