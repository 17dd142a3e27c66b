/*
 * Runs a subclass's doInBackground once on the RxJava io scheduler and returns the subscription so
 * callers can dispose it.
 */
package com.minoto.lib.base.async.task;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class AbsAsyncTask implements IAsyncTask {


    @Override
    public Disposable startTask() {

        // No item is ever emitted: a normal return only completes the stream, and an exception
        // thrown by doInBackground goes to onError instead.
        return Observable.create(emitter -> {
            doInBackground();
            emitter.onComplete();
        }).subscribeOn(
                Schedulers.io())
                .subscribe(o -> {
                }, this::onError);
    }

    protected abstract void doInBackground() ;

    protected void onError(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }

    }
}
