/*
 * Process-wide singleton that asks the server whether a newer app version exists and decides
 * whether to prompt for it. checkUpdate runs only for a live Activity. It sends the app id, the
 * current version, the dtu value and a Wi-Fi marker. On success it stores the version info and the
 * update flag for later reads. The prompt itself is posted on the bus tag
 * TAG_APPLOVE_UPDATE_GETTED for a subscriber to show. The last prompted version is saved in shared
 * preferences, so a non-forced update prompts once per version unless needToast is true.
 */
package com.minoto.qlove.app.love.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.norvarel.framework.core.utils.ActivityUtil;
import com.norvarel.framework.core.utils.AppUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuSpUtils;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.qlove.app.love.bean.VersionInfoBean;
import com.minoto.qlove.app.love.http.ApploveApis;

import io.reactivex.Flowable;

public class AppUpdateInstance {

    private static final String TAG = "DataCenter";

    private static volatile AppUpdateInstance instance = null;

    /**
     * Double-checked locking on a volatile field, so at most one instance is built even across
     * threads.
     */
    public static AppUpdateInstance getInstance() {
        if (instance == null) {
            synchronized (AppUpdateInstance.class) {
                if (instance == null) {
                    instance = new AppUpdateInstance();
                }
            }
        }
        return instance;
    }

    private VersionInfoBean upVersiondata;
    private boolean isUpdataVersion = false;

    public void checkUpdate(final Context context, final boolean needToast) {
        // Contexts that are not an Activity, such as the application context, are ignored, as are
        // activities that ActivityUtil reports as no longer existing.
        if (!(context instanceof Activity)) return;
        boolean checkActivityExist = ActivityUtil.checkActivityExist((Activity) context);
        if (!checkActivityExist) {
            return;
        }

        getUpdateFlowable(context)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<VersionInfoBean>() {
                    @Override
                    public void onNext(VersionInfoBean info) {

                        AppUpdateInstance.this.setUpVersiondata(info);
                        AppUpdateInstance.this.setUpdataVersion(true);

                        //----- check update.
                        boolean isForceUpdate = info.getIsForce() == 1;
                        boolean hasDownloadUrl = !TextUtils.isEmpty(info.getDownloadUrl());
                        // Example: a non-forced update with a URL, needToast false and a version
                        // already stored as prompted gives false, so nothing is posted. A forced
                        // update is posted every time, even with an empty URL.
                        boolean needPopUpdateDialog = (needToast || needPopUpdate(info.getVersionNum())) && hasDownloadUrl;
                        if (isForceUpdate || needPopUpdateDialog) {
                            showUpdateDialog(info);
                            // Recorded after posting, so later silent checks for the same version
                            // skip the prompt.
                            setHasPopUpdate(info.getVersionNum());
                        }
                    }

                    @Override
                    protected void onApiError(int code, String message) {
                        // codes of 1000 and above mean there is no newer version
                        if (code >= 1000) {
                            if (needToast) {
                                QLoveToast.showCenterToast("恭喜，你当前使用的已经是最新版本了");
                            }
                            AppUpdateInstance.this.setUpdataVersion(false);
                            AppUpdateInstance.this.setUpVersiondata(null);
                        } else {
                            // Lower codes fall back to HttpSubscriber's default error handling.
                            super.onApiError(code, message);
                        }
                    }

                    @Override
                    protected void onSystemError(Throwable e) {
                    }
                });


    }


    private void showUpdateDialog(VersionInfoBean info) {
        BusUtils.post("TAG_APPLOVE_UPDATE_GETTED", info);
    }


    public void setUpVersiondata(VersionInfoBean info) {
        this.upVersiondata = info;
    }

    public VersionInfoBean getUpVersiondata() {
        return upVersiondata;
    }

    public boolean isUpdataVersion() {
        return isUpdataVersion;
    }

    public void setUpdataVersion(boolean isUpdataVersion) {
        this.isUpdataVersion = isUpdataVersion;
    }

    public void setHasPopUpdate(String versionNum) {
        QuSpUtils.setSharedStringData("sp_app_popup_update", versionNum);
    }

    /**
     * Calls equals on versionNum, so versionNum must not be null.
     */
    public boolean needPopUpdate(String versionNum) {
        return !versionNum.equals(QuSpUtils.getSharedStringData("sp_app_popup_update"));
    }

    private Flowable<VersionInfoBean> getUpdateFlowable(final Context context) {
        String appId = "1";
        String appVersion = AppUtil.getAppVersion();
        String dtu = QuLoveConfig.getDtu();
        boolean isWifiConnected = NetworkUtils.isWifiConnected();
        // The last argument is "wifi" when Wi-Fi is connected and empty otherwise.
        return ApploveApis.requestCheckVersion(appId, appVersion, dtu, isWifiConnected ? "wifi" : "");
    }


}
