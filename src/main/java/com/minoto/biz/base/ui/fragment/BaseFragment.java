/*
 * Base fragment that republishes lifecycle callbacks through an Rx subject so subscriptions can
 * end at a chosen event. Creation and destruction events follow the view rather than the fragment:
 * ON_CREATE fires in onViewCreated and ON_DESTROY in onDestroyView, so a rebuilt view emits them
 * again. Subclasses supply the view through inflateView and get setup and cleanup hooks through
 * the one-argument onViewCreated and onViewDestroyed.
 */
package com.minoto.biz.base.ui.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragment extends Fragment implements QuLifecycleView {
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();

    public BaseFragment() {
        ApplicationUtils.getApp().initService();
    }

    @Override
    public void onStart() {
        super.onStart();
        emitLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        emitLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        emitLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        emitLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    //Fragment Native

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed on; inflateView receives null.
        View view = inflateView(inflater, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass setup hook runs here, after both the view and the host activity's onCreate
        // are done.
        onViewCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to view creation, so ON_CREATE may be emitted more than once over the fragment's
        // life.
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * 资源销毁
     */
    @Override
    public void onDestroyView() {
        // Emitted before super.onDestroyView so streams bound to ON_DESTROY end while the view
        // still exists.
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
        onViewDestroyed();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        mLifecycleSubject.onNext(event);
    }

    protected String getStateKey(String key) {
        // Prefixes the key with the concrete class name, e.g. key "page" in com.a.ListFragment
        // gives "com.a.ListFragment_page", so subclasses sharing a key don't collide.
        return getClass().getName() + "_" + key;
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void onViewCreated(Bundle savedInstanceState);

    protected abstract void onViewDestroyed();
}
