/*
 * Turns startActivityForResult into an Observable. Subscribing registers the target Intent and a
 * subject under a random request code in a static map, then starts AvoidActivity with that code.
 * AvoidActivity looks the code up, delivers the result to the subject, and removes the entry.
 * While any entry exists, a watcher registered with DebugWatchdog logs the pending codes; it is
 * added with the first entry and removed when the map becomes empty.
 */
package com.minoto.lib.avoid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.Random;

public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    static final String REQUEST_CODE = "request_code";
    private static IDebugWatcher debugWatcher;
    /**
     * Maps request code to pending request; it is shared by every caller and by AvoidActivity, and
     * lives for the whole process.
     */
    private static SparseArray<AvoidInfo> avoidInfoSparseArray = new SparseArray<>();

    /**
     * 跳转Activity
     *
     * @param context 上下文
     * @param intent  跳转Activity所需的intent
     */
    public static Observable<ActivityResultInfo> startForResult(final Context context,
                                                                final Intent intent) {
        // A PublishSubject does not replay, so the result reaches only subscribers present when
        // AvoidActivity emits it.
        final PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        // Registration and launch happen in doOnSubscribe, so the subscriber is already attached
        // before the page can return; each subscription launches the page again under a new code.
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // 生成唯一requestCode
                int requestCode = generateRequestCode();
                AvoidInfo info = new AvoidInfo(intent, subject);
                // 存入SparseArray
                AvoidOnResult.appendAvoidInfo(requestCode, info);
                // 调起隐藏的Activity，同时把requestCode传递过去
                Intent avoidIntent = new Intent(context, AvoidActivity.class);
                avoidIntent.putExtra(REQUEST_CODE, requestCode);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    avoidIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(avoidIntent);
            }
        });
    }

    static void appendAvoidInfo(int requestCode, AvoidInfo info) {
        avoidInfoSparseArray.append(requestCode, info);
        addDebugWatcher();
    }

    /**
     * Removing the last entry also removes the debug watcher; a later append registers a new one.
     */
    static void removeAvoidInfo(int requestCode) {
        avoidInfoSparseArray.remove(requestCode);
        if (avoidInfoSparseArray.size() == 0) {
            removeDebugWatcher();
        }
    }

    static AvoidInfo getAvoidInfo(int requestCode) {
        return avoidInfoSparseArray.get(requestCode);
    }


    /**
     * 随机生成唯一的requestCode，且永远不会>=65536
     *
     * @return int 0~32766
     */
    private static int generateRequestCode() {
        Random random = new Random();
        int requestCode;
        int maxValue = Short.MAX_VALUE;
        // nextInt(32767) yields 0 to 32766, which stays within the 16 bits allowed for request
        // codes; the loop draws again while the code is still pending.
        do {
            // retry if there are conflicts
            requestCode = random.nextInt(maxValue);
        } while (avoidInfoSparseArray.get(requestCode) != null);
        return requestCode;
    }

    /**
     * Created only once while debugWatcher is null, so repeated appends register a single watcher.
     */
    private static void addDebugWatcher() {
        if (debugWatcher == null) {
            debugWatcher = new IDebugWatcher() {
                @Override
                public void debug(String label) {
                    for (int i = 0; i < avoidInfoSparseArray.size(); i++) {
                        QuLogUtils.d(label, TAG + " " + avoidInfoSparseArray.keyAt(i));
                    }
                }
            };
            DebugWatchdog.getInstance().addWatcher(debugWatcher);
        }
    }

    private static void removeDebugWatcher() {
        if (debugWatcher != null) {
            DebugWatchdog.getInstance().removeWatcher(debugWatcher);
            debugWatcher = null;
        }
    }
}
