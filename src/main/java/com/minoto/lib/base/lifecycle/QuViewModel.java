/*
 * ViewModel that collects RxJava subscriptions and disposes them in onCleared. It also registers
 * itself with DebugWatchdog so its subscription count is logged periodically.
 */
package com.minoto.lib.base.lifecycle;

import android.arch.lifecycle.ViewModel;

import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class QuViewModel extends ViewModel implements IDebugWatcher {

    public void add(Object disposable) {
        // Non-Disposable arguments, null included, are rejected with IllegalArgumentException.
        if (!(disposable instanceof Disposable)) {
            throw new IllegalArgumentException("参数有误,请传入可取消的订阅者");
        }
        addDisposable((Disposable) disposable);
    }

    private CompositeDisposable disposables;

    private void addDisposable(Disposable disposable) {

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
        // Called on every add, but the watchdog's set holds this model only once.
        DebugWatchdog.getInstance().addWatcher(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (disposables != null) {
            disposables.dispose();
            // A disposed CompositeDisposable disposes anything added to it later, so subscriptions
            // added after onCleared are cancelled at once.
            disposables.clear();
        }
        DebugWatchdog.getInstance().removeWatcher(this);

    }

    @Override
    public void debug(String tag) {
        if (disposables != null) {
            QuLogUtils.d(tag, this + " disposables size is " + disposables.size());

        }
    }
}
