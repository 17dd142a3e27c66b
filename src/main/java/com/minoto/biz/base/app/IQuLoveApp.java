/*
 * Contract that ApplicationUtils uses to reach the running application. It covers the context,
 * activity tracking, foreground state, the top activity, typed managers, and home and task hooks.
 */
package com.minoto.biz.base.app;

import android.app.Activity;
import android.content.ContextWrapper;

import com.minoto.biz.base.manager.BaseManager;
import com.minoto.biz.base.manager.ManagerType;

public interface IQuLoveApp {

    void initService();

    /**
     * ApplicationUtils.getApplication returns this value as the application Context.
     */
    ContextWrapper getInstance();

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    boolean isForeground();

    Activity getTopActivity();

    boolean checkActivityExist(String activityPath);

    /**
     * ApplicationUtils.getStartManager calls this with kStartManager and checks that the result is
     * an IAppStartManager.
     */
    BaseManager getManager(ManagerType type);

    /*****home模块*****/
    boolean isHomeVisible();

    void onPluginHomeStarted();

    void onPluginHomeStopped();

    void onPluginHomeExit();

    void addToTask(Activity activity);

    void exitFromTask(Activity activity);
}
