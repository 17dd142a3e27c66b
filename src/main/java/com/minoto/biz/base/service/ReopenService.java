/*
 * Kills a given process and then relaunches an app. A start intent supplies the pid and the
 * package name. After 320 ms the pid is killed, and 1000 ms later the package's launch activity is
 * started.
 */
package com.minoto.biz.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ReopenService extends Service {

    public static final String PACKAGE_NAME = "packageName";
    public static final String PID = "pid";

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            final String packageName = intent.getStringExtra(PACKAGE_NAME);
            // A missing pid extra defaults to 0, which killProcess skips.
            final int pid = intent.getIntExtra(PID, 0);
            // By default delay runs the rest of the chain on RxJava's computation scheduler, so
            // onStartCommand returns at once; the subscription is not kept.
            Observable.just(new Pair<>(pid, packageName))
                    .delay(320, TimeUnit.MILLISECONDS)
                    .doOnNext(new Consumer<Pair<Integer, String>>() {
                        @Override
                        public void accept(Pair<Integer, String> integerStringPair) throws Exception {
                            killProcess(integerStringPair.first);
                        }
                    })
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .doOnNext(new Consumer<Pair<Integer, String>>() {
                        @Override
                        public void accept(Pair<Integer, String> integerStringPair) throws Exception {
                            reopen(integerStringPair.second);
                        }
                    })
                    .subscribe();
        }

        // The default return value of Service.onStartCommand is used.
        return super.onStartCommand(intent, flags, startId);
    }

    public void killProcess(int pid) {
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
    }


    public void reopen(String packageName) {
        startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
