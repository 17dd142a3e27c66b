/*
 * Implements the push API by forwarding to the InnotechPush SDK. It initializes the SDK, installs
 * QLovePushReceiver as the receiver, sets development mode from the current API environment,
 * toggles vendor channels and opens the SDK launcher for an activity. The vendor switches write
 * static PushConstant flags, so they apply process-wide, and each returns this so calls can be
 * chained. The component declares IRootApi as its only dependency.
 */
package com.minoto.biz.push;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.innotech.innotechpush.InnotechPushManager;
import com.innotech.innotechpush.InnotechPushMethod;
import com.innotech.innotechpush.config.PushConstant;
import com.minoto.api.push.IPushApi;
import com.minoto.biz.base.BlackTech;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.push.receiver.QLovePushReceiver;
import com.minoto.compmanager.BaseComp;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.IUquCompApi;

import java.util.Arrays;
import java.util.List;

public class PushComp extends BaseComp implements IPushApi {

    @Override
    public void initContext(Object... objects) {
    }

    @Override
    public void doInnoPushInit(Application application) {
        InnotechPushManager.getInstance().initPushSDK(application);
    }

    @Override
    public void configInnoPushReceiver(Application application) {
        InnotechPushManager.getInstance().setPushRevicer(new QLovePushReceiver());
        // Dev mode is on only when the API environment is neither online nor pre.
        InnotechPushManager.getInstance().setDev(!BlackTech.isApiOnline() && !BlackTech.isApiPre());
    }

    @Override
    public void launcher(Activity activity) {
        if (activity == null) return;

        // Activity.isDestroyed exists only from API 17, so older devices are checked for null
        // alone before launching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) return;
        }
        InnotechPushMethod.launcher(activity);
    }

    @Override
    public void setPushIcon(int resId) {
        // Stored in a static field of the SDK manager, so the last call wins for the whole
        // process.
        InnotechPushManager.pushIcon = resId;
    }

    @Override
    public IPushApi enableHuawei(boolean enable) {
        PushConstant.hasHuawei = enable;
        return this;
    }

    @Override
    public IPushApi enableOppo(boolean enable) {
        PushConstant.hasOppo = enable;
        return this;
    }

    @Override
    public IPushApi enableVivo(boolean enable) {
        PushConstant.hasVivo = enable;
        return this;
    }

    @Override
    public IPushApi enableXiaomi(boolean enable) {
        PushConstant.hasXiaomi = enable;
        return this;
    }

    @Override
    public IPushApi enableMeizu(boolean enable) {
        PushConstant.hasMeizu = enable;
        return this;
    }

    @Override
    public void registerPushAlias() {
        // Registers with the global application rather than a context passed by the caller.
        QLovePushReceiver.registerAlias(ApplicationUtils.getApplication());
    }

    @Override
    public List<Class<? extends IUquCompApi>> dependencies() {
        return Arrays.asList(IRootApi.class);
    }
}
