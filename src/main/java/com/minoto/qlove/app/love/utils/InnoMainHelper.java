/*
 * Starts the InnoMain SDK once and lets other code wait for the open id it reports. init seeds the
 * SDK's value map with channel, member id and OAID, then starts it. When the SDK calls getOpenid,
 * the results are stored in static fields, the init callback and every queued waiter are notified,
 * and the OAID is pushed again. waitInitComplete queues a callback or runs it at once, and the
 * waitCallbacks lock keeps that check ordered against completion. The loader methods read through
 * the context saved by init, so init must run first.
 */
package com.minoto.qlove.app.love.utils;

import android.content.Context;

import com.inno.innosdk.pb.InnoMain;
import com.inno.innosdk.pb.Option;
import com.norvarel.open.manager.JFIdentifierManager;
import com.minoto.biz.base.QuLoveConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class InnoMainHelper {
    public static final String INNO_MAIN_CALL_BACK_INFO = "inno_main_call_back_info";

    /**
     * Set true in getOpenid under the waitCallbacks lock; waitInitComplete reads it under the same
     * lock, so a waiter is either queued before completion or run directly, never lost.
     */
    private static final AtomicBoolean isInitComplete = new AtomicBoolean(false);
    /**
     * Makes init start the SDK only once per process; nothing here resets it.
     */
    private static final AtomicBoolean hasInit = new AtomicBoolean(false);
    private static final List<Callback> waitCallbacks = Collections.synchronizedList(new ArrayList<>());
    private static String mOpenId;
    private static int mIsNew;
    private static String mRemark;

    private static Context mContext;

    public static void init(Context context, String uid, Callback callback, InnoMain.SubChannelReturn subChannelReturn) {
        // Saved before the hasInit check, so a repeated init call still replaces the stored
        // context even though it starts nothing.
        mContext = context.getApplicationContext();
        if (hasInit.get()) {
            return;
        }

        hasInit.set(true);
        isInitComplete.set(false);
        InnoMain.setJSReturnCallback(subChannelReturn);
        InnoMain.setValueMap("ch", QuLoveConfig.getDtu());
        InnoMain.setValueMap("member_id", uid);
        InnoMain.setValueMap("oaid", JFIdentifierManager.getInstance().getOaid());
        Option op = new Option();
        op.setbReportJSData(true);
        InnoMain.startInno(mContext, "qlove", op, new InnoMain.CallBack() {
            @Override
            public void getOpenid(String openid, int isNew, String remark) {
                mOpenId = openid;
                mIsNew = isNew;
                mRemark = remark;
                List<Callback> pending;
                // Waiters are taken and cleared under the list lock before being notified, so each is
                // called at most once.
                synchronized (waitCallbacks) {
                    isInitComplete.set(true);
                    pending = new ArrayList<>(waitCallbacks);
                    waitCallbacks.clear();
                }
                // Notified outside the lock so callbacks can call back into this class; the init
                // callback always runs before any queued waiter.
                notifyComplete(callback);
                for (Callback waitCallback : pending) {
                    notifyComplete(waitCallback);
                }

                Map<String, Object> kp = new HashMap<>();
                kp.put("action", "oaid");
                // The OAID is read again at completion and sent with an "oaid" action, so the SDK
                // gets the value current at that point, not only the one set before start.
                kp.put("oaid", JFIdentifierManager.getInstance().getOaid());
                InnoMain.changeValueMap(kp);
            }
        });
    }

    /**
     * After completion the callback runs at once on the caller's thread; before it, the callback
     * runs later on whichever thread delivers getOpenid.
     */
    public static void waitInitComplete(Callback callback) {
        synchronized (waitCallbacks) {
            if (!isInitComplete()) {
                waitCallbacks.add(callback);
                return;
            }
        }
        notifyComplete(callback);
    }

    public static String loadInfo() {
        return InnoMain.loadInfo(mContext);
    }

    public static String getluid() {
        return InnoMain.getluid(mContext);
    }

    /**
     * Returns the same value as loadInfo.
     */
    public static String getInnoTK() {
        return InnoMain.loadInfo(mContext);
    }

    public static String getTuid() {
        return InnoMain.loadTuid(mContext);
    }

    public static void requestJsString() {
        InnoMain.requestJsString();
    }

    public static boolean isInitComplete() {
        return isInitComplete.get();
    }

    /**
     * Passes the stored results; a null callback, which init accepts, is skipped.
     */
    private static void notifyComplete(Callback callback) {
        if (callback != null) {
            callback.onComplete(mOpenId, mIsNew, mRemark);
        }
    }

    public static void changeValueMap(Map<String, Object> kp) {
        InnoMain.changeValueMap(kp);
    }

    public interface Callback {
        void onComplete(String openId, int isNew, String remark);
    }
}
