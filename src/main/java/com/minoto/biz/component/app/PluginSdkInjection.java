/*
 * Attaches a HostCallPluginImpl to CallHandle under the fully qualified name of
 * IHostCallQlovePluginInterface; QuLoveApp.attachBaseContext calls this.
 */
package com.minoto.biz.component.app;

import android.util.Log;

import com.minoto.biz.plugin.bridge.HostCallPluginImpl;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IHostCallQlovePluginInterface;

public class PluginSdkInjection {

    public static void initPluginInjection() {
        Log.e("Qlove", "initPluginInjection");
        CallHandle.attach(IHostCallQlovePluginInterface.class.getName(), new HostCallPluginImpl());
    }
}
