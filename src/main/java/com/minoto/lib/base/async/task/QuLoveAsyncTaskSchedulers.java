/*
 * Factory wrapper that starts an AbsAsyncUITask or AbsAsyncTask at once and keeps its Disposable,
 * so the caller can later cancel the task or ask whether it is still running.
 */
package com.minoto.lib.base.async.task;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

public class QuLoveAsyncTaskSchedulers<T> {

    private Disposable mDisposable;

    /**
     * 异步任务
     */
    public static <Progress, Result> QuLoveAsyncTaskSchedulers<Result> asyncTask(AbsAsyncUITask<Progress, Result> absQuLoveAsyncTask) {
        return new QuLoveAsyncTaskSchedulers<Result>().startAsyncTask(absQuLoveAsyncTask);
    }

    public static <T> QuLoveAsyncTaskSchedulers asyncTask(final AbsAsyncTask task) {
        return new QuLoveAsyncTaskSchedulers<T>().startAsyncTask(task);
    }



    /**
     * 开始异步任务
     */
    private QuLoveAsyncTaskSchedulers<T> startAsyncTask(final IAsyncTask task) {
        // A null task fails here with a NullPointerException before anything starts.
        ObjectHelper.requireNonNull(task, "asyncTask is null");
        mDisposable = task.startTask();
        return this;
    }

    /**
     * 取消任务
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 任务是否运行中
     */
    public boolean isRunning() {
        // True until the subscription is disposed, which happens on cancel and also when the task
        // completes or fails.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            return true;
        }
        return false;
    }

    private QuLoveAsyncTaskSchedulers() {
    }


}
