/*
 * Wraps RxJava timers that call back on the Android main thread. Each static factory creates a new
 * instance, registers it with DebugWatchdog, subscribes to either a one-shot timer or an interval,
 * and keeps the subscription in mDisposable. cancel disposes the subscription and unregisters the
 * instance. A one-shot timer calls cancel itself when it completes or fails. The interval variants
 * never do, so only the caller's cancel stops them and removes them from the watchdog.
 */
package com.minoto.lib.base.async;

import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RxTimer implements IDebugWatcher {

    public static RxTimer timer(long timeout, IRxNextTimer next) {
        return new RxTimer().timerInner(timeout, next);
    }

    /**
     * The argument is in seconds: timerSecond(3, n) fires after 3000 ms.
     */
    public static RxTimer timerSecond(long timeout, IRxNextTimer next) {
        return new RxTimer().timerInner(timeout * 1000, next);
    }

    public static RxTimer interval(long timeout, IRxNext next) {
        return new RxTimer().intervalInner(timeout, next);
    }

    public static RxTimer intervalSecond(long timeoutSecond, IRxNext next) {
        return new RxTimer().intervalInner(timeoutSecond * 1000, next);
    }

    /**
     * The first tick comes after initialDelay and later ones every timeout ms: intervalDelay(0,
     * 1000, n) calls doNext(0) at once, then doNext(1) at 1000 ms.
     */
    public static RxTimer intervalDelay(long initialDelay, long timeout, IRxNext next) {
        return new RxTimer().intervalDelayInner(initialDelay, timeout, next);
    }

    /**
     * Set in onSubscribe, which runs while subscribe is executing, so the factory's caller can
     * already cancel the returned timer.
     */
    private Disposable mDisposable;

    /**
     * These weak references serve only the debug output; the observer holds the callback strongly
     * through its captured parameter.
     */
    private WeakReference<IRxNext> intervalNextRef;
    private WeakReference<IRxNextTimer> timerNextRef;

    private RxTimer timerInner(long timeout, final IRxNextTimer next) {
        DebugWatchdog.getInstance().addWatcher(RxTimer.this);
        this.timerNextRef = new WeakReference<>(next);
        // Emits a single 0L after timeout milliseconds and then completes; with a null callback
        // the timer still runs but does nothing.
        Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.doNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Cancelling on completion removes the finished timer from the watchdog
                        // without any action by the caller.
                        cancel();
                    }
                });
        return this;
    }

    private RxTimer intervalInner(long timeout, final IRxNext next) {
        DebugWatchdog.getInstance().addWatcher(RxTimer.this);
        this.intervalNextRef = new WeakReference<>(next);
        // The first tick comes after one full period, and the ticks are numbered 0, 1, 2 and so
        // on.
        Observable.interval(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return this;
    }

    private RxTimer intervalDelayInner(long initialDelay, long timeout, final IRxNext next) {
        DebugWatchdog.getInstance().addWatcher(RxTimer.this);
        this.intervalNextRef = new WeakReference<>(next);
        Observable.interval(initialDelay, timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
        return this;
    }

    /**
     * Dispose is skipped when there is no subscription or it is already disposed, but the watcher
     * is removed in every case.
     */
    public void cancel() {
        if (isRunning()) {
            mDisposable.dispose();
        }
        DebugWatchdog.getInstance().removeWatcher(RxTimer.this);
    }

    public boolean isRunning() {
        return mDisposable != null && !mDisposable.isDisposed();
    }

    /**
     * The interval callback is checked first; the result is empty when no callback was set or when
     * it has been garbage-collected.
     */
    private String getHolderInfo() {
        if (intervalNextRef != null && intervalNextRef.get() != null) {
            return intervalNextRef.get().toString();
        }
        if (timerNextRef != null && timerNextRef.get() != null) {
            return timerNextRef.get().toString();
        }
        return "";
    }

    @Override
    public void debug(String label) {
        QuLogUtils.d(label, "RxTimer " + getHolderInfo());
    }

    public interface IRxNext {

        /**
         * 循环方法
         *
         * @param number just number
         */
        void doNext(long number);
    }

    public interface IRxNextTimer {

        /**
         * 定时回调方法
         */
        void doNext();
    }
}
