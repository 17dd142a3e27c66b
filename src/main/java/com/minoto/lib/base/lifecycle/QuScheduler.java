package com.minoto.lib.base.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers shared by the requests: work on the io scheduler, results on the main thread.
 */
public class QuScheduler {

    public static <T> FlowableTransformer<T, T> composeThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A view with no lifecycle (null) leaves the stream unbound. */
    public static <T> FlowableTransformer<T, T> composeLifecycle(LifecycleTransformer<T> transformer) {
        return transformer != null ? transformer : upstream -> upstream;
    }
}
