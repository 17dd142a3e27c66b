package com.minoto.biz.component.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minoto.biz.base.app.ApplicationUtils;

/**
 * Feeds the app's activity task list and foreground count: created activities join the task,
 * destroyed ones leave it, starts and stops go to onActivityStarted / onActivityStopped.
 * QuLoveApp registers one at start; preloadWebView extends it.
 */
public class QuActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ApplicationUtils.getApp().addToTask(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ApplicationUtils.getApp().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ApplicationUtils.getApp().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ApplicationUtils.getApp().exitFromTask(activity);
    }
}
