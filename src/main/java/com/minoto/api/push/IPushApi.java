/*
 * Push component contract: five chainable per-vendor switches, receiver setup and initialisation
 * that take the Application, a push icon setter, alias registration, and a launcher hook that
 * receives an Activity.
 */
package com.minoto.api.push;

import android.app.Activity;
import android.app.Application;

import com.minoto.compmanager.IUquCompApi;

public interface IPushApi extends IUquCompApi {

    /**
     * Each switch returns IPushApi, so several can be chained in one expression.
     */
    IPushApi enableOppo(boolean enable);

    IPushApi enableHuawei(boolean enable);

    IPushApi enableVivo(boolean enable);

    IPushApi enableXiaomi(boolean enable);

    IPushApi enableMeizu(boolean enable);

    /**
     * InnoPush receiver
     */
    void configInnoPushReceiver(Application application);

    void setPushIcon(int icon);

    void doInnoPushInit(Application application);

    void registerPushAlias();

    /**
     * Launch app after clicking push to open a activity
     */
    void launcher(Activity activity);
}
