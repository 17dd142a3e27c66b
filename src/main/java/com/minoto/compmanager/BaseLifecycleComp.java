/*
 * Component tied to an Android Lifecycle. It observes that lifecycle's events through the
 * annotated methods and runs onDestroy when the lifecycle is destroyed or replaced.
 */
package com.minoto.compmanager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public abstract class BaseLifecycleComp extends BaseComp implements LifecycleObserver {

    protected Lifecycle mLifeCycle;

    @Override
    public IUquComp bindLifecycle(Lifecycle lifecycle) {
        // Rebinding detaches from the old lifecycle and runs onDestroy first, so each bound
        // lifecycle gets cleaned up once.
        if (mLifeCycle != null) {
            mLifeCycle.removeObserver(this);
            onDestroy();
        }
        mLifeCycle = lifecycle;
        lifecycle.addObserver(this);
        return this;
    }

    protected abstract void onDestroy();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public abstract void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroyEvent() {
        // Clearing mLifeCycle before onDestroy means a later bindLifecycle does not call onDestroy
        // a second time.
        mLifeCycle.removeObserver(this);
        mLifeCycle = null;
        onDestroy();
    }
}
