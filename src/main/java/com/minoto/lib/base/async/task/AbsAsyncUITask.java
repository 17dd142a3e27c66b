/*
 * Computes a Result with doInBackground on the io scheduler and delivers it to runOnUI on the
 * Android main thread, with failures going to onError. While the work runs, publishProgress posts
 * Progress values to updateProgress on the main thread. It checks the task's own subscription so
 * it stops posting once that is disposed, and it cancels a still-pending update when a newer one
 * arrives.
 */
package com.minoto.lib.base.async.task;

import com.minoto.lib.base.logger.QuLogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public abstract class AbsAsyncUITask<Progress, Result> implements IAsyncTask {
    private Disposable subscribe;

    @Override
    public Disposable startTask() {
        subscribe = Observable.<Result>create(
                (emitter) -> {
                    // RxJava turns a null Result into a NullPointerException for onError, so
                    // runOnUI is never called with null.
                    Result result = doInBackground();
                    emitter.onNext(result);
                    emitter.onComplete();
                }
        ).subscribeOn(
                Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(
                        this::runOnUI,
                        this::onError
                );
        return subscribe;
    }


    public abstract Result doInBackground();

    protected void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public abstract void runOnUI(Result result);

    /**
     * Subscription of the most recent progress delivery, replaced on each publishProgress call.
     */
    private Disposable currentSubscribe;

    public void updateProgress(Progress progress) {
        QuLogUtils.d("" + progress);
    }

    protected final boolean publishProgress(Progress progress) {
        // Returns false only after the task's subscription is disposed; before startTask it is
        // null and progress is still posted.
        if (subscribe != null && subscribe.isDisposed()) {
            return false;
        }
        // only the latest progress update is delivered
        if (currentSubscribe != null && !currentSubscribe.isDisposed()) {
            currentSubscribe.dispose();
        }
        currentSubscribe = ObservableCreate.<Progress>create(emitter -> {
            emitter.onNext(progress);
            emitter.onComplete();
        }).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(this::updateProgress, this::onError);

        return true;
    }
}
