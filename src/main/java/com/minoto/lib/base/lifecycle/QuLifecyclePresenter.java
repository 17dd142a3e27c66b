/*
 * Base presenter that holds a non-null QuLifecycleView. It builds Flowable transformers that apply
 * QuScheduler's thread composition and then end the stream at a lifecycle event of that view,
 * ON_DESTROY by default.
 */
package com.minoto.lib.base.lifecycle;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.FlowableTransformer;

public abstract class QuLifecyclePresenter<T extends QuLifecycleView> {

    public T view;


    public QuLifecyclePresenter(T view) {
        if (view == null) {
            throw new NullPointerException("view is null");
        }
        this.view = view;
    }

    protected <M> LifecycleTransformer<M> bindUntilEvent(Lifecycle.Event event) {
        return view.bindUntilEvent(event);
    }

    protected <M> FlowableTransformer<M, M> getTransformer() {
        return getTransformer(Lifecycle.Event.ON_DESTROY);
    }

    protected <M> FlowableTransformer<M, M> getTransformer(Lifecycle.Event event) {
        // bindUntilEvent runs when the transformer is applied to a flowable, not when
        // getTransformer is called.
        return flowable -> flowable
                .compose(QuScheduler.<M>composeThread())
                .compose(QuScheduler.<M>composeLifecycle(bindUntilEvent(event)));
    }

}
