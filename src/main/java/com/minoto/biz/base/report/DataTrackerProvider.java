/*
 * Supplies the data tracker with its settings and its upload transport. It takes app name, topic
 * and debug flag from ReportConfig, the signed-in user id as member id, the local clock as
 * timestamp, a server address and a fixed batching strategy. postString hands each upload to the
 * NAPI HTTP module and relays its cancel, failure and success results to the tracker's callback.
 * The getters read their sources at call time, so a change of build mode, user or system property
 * shows on the next call.
 */
package com.minoto.biz.base.report;

import android.util.Log;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.framework.http.napi.handler.StringRequestHandler;
import com.norvarel.platform.datatracker.HttpRequestCallback;
import com.norvarel.platform.datatracker.IDataTrackerProvider;
import com.norvarel.platform.datatracker.IStrategy;
import com.minoto.biz.base.account.QuAccountManager;

import java.util.Map;

public class DataTrackerProvider implements IDataTrackerProvider {
    @Override
    public boolean isDebugMode() {
        return ReportConfig.isDebug();
    }

    @Override
    public String getAppName() {
        return ReportConfig.getApp();
    }

    @Override
    public String getCmdServerAddress() {
        return "";
    }

    @Override
    public String getCmdTopic() {
        return "";
    }

    @Override
    public String getDefaultTopic() {
        return ReportConfig.getTopic();
    }

    @Override
    public String getInnoServerAddress() {
        return "";
    }

    @Override
    public String getInnoTopic() {
        return null;
    }

    @Override
    public String getMemberId() {
        return QuAccountManager.getInstance().getUserId();
    }

    @Override
    public long getGlobalTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getServerAddress() {
        // A system property named by REPORT_ADDRESS_PROPERTY overrides both built-in addresses.
        // Without it, the debug address is used when the build is not a release, and the release
        // address otherwise.
        return System.getProperty(ReportConfig.REPORT_ADDRESS_PROPERTY,
                ReportConfig.isDebug() ? ReportConfig.REPORT_ADDRESS_DEBUG : ReportConfig.REPORT_ADDRESS);
    }

    @Override
    public String getVestName() {
        return null;
    }

    @Override
    public IStrategy getTrackerStrategy() {
        // A new strategy object is made on every call. Its values are fixed: 20 events per batch,
        // at most 20 events per post, and a post period of 60 seconds.
        return new IStrategy() {
            @Override
            public int getBatchEventCount() {
                return 20;
            }

            @Override
            public int getPostMaxEventCount() {
                return 20;
            }

            @Override
            public long getPostPeriodSeconds() {
                return 60;
            }
        };
    }

    @Override
    public void postString(String url, Map<String, String> header, String content, final HttpRequestCallback callback) {
        final String tag = "DataTrackerProvider";
        Log.d(tag, "uid:" + header.toString());
        // Each handler method drops the result when the tracker passed no callback, so with a null
        // callback the upload's outcome goes unreported.
        NAPIModule.napi().postString(url, header, content, new StringRequestHandler() {
            @Override
            public void onCancel(HttpRequest httpRequest) {
                if (callback == null) {
                    return;
                }
                callback.onCancel();
            }

            @Override
            public void onFailed(HttpRequest httpRequest, String s, Throwable throwable) {
                if (callback == null) {
                    return;
                }
                callback.onFailed(s, throwable);
            }

            @Override
            public void onSuccess(HttpRequest httpRequest, int i, String s) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(i, s);
            }
        });
    }
}
