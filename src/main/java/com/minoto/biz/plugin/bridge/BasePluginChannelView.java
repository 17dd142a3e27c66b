/*
 * Adapts a plugin-side page to the host's fragment lifecycle: the host drives the callbacks below,
 * and the fragment-style getters forward to iplCallHostFragmentInterface. When that proxy is unset
 * or a forwarded call throws, the getters return false, -1 or null. Events passed to
 * emitLifecycleEvent feed a BehaviorSubject, so bindUntilEvent can end Rx streams on a chosen
 * event. onAttach stores the host key that onDetach later releases from CallHandle, and most other
 * callbacks are empty hooks for subclasses.
 */
package com.minoto.biz.plugin.bridge;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IHostCallQlovePluginFragmentInterface;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostFragmentInterface;

import io.reactivex.subjects.BehaviorSubject;

public class BasePluginChannelView implements QuLifecycleView, IHostCallQlovePluginFragmentInterface {
    /**
     * Proxy back to the host fragment. This class never assigns it, so a subclass must set it
     * (ChannelView does in onAttach) before any getter returns real values.
     */
    public IQlovePluginCallHostFragmentInterface iplCallHostFragmentInterface;
    /**
     * A BehaviorSubject replays the latest event, so a transformer subscribed after an event was
     * emitted still sees it.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();
    /**
     * Key received in onAttach and released in onDetach. It stays null if onAttach never ran,
     * which onDetach checks.
     */
    private String keyQloveSDKFragment;



    /**
     * This and each accessor below follow one pattern: forward to the host proxy, and fall back to
     * a default both when the proxy is null and when the call throws, so callers must accept those
     * defaults.
     */
    public boolean isDetached() {
        try {
            if (iplCallHostFragmentInterface == null) return false;
            return iplCallHostFragmentInterface.isDetached();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isHidden() {
        try {
            if (iplCallHostFragmentInterface == null) return false;
            return iplCallHostFragmentInterface.isHidden();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAdded() {
        try {
            if (iplCallHostFragmentInterface == null) return false;
            return iplCallHostFragmentInterface.isAdded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getId() {
        try {
            // -1 is the fallback id for both an unbound proxy and a failed call.
            if (iplCallHostFragmentInterface == null) return -1;
            return iplCallHostFragmentInterface.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public Bundle getArguments() {
        try {
            if (iplCallHostFragmentInterface == null) return null;
            return iplCallHostFragmentInterface.getArguments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity getActivity() {
        try {
            if (iplCallHostFragmentInterface == null) return null;
            return iplCallHostFragmentInterface.getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Context getContext() {
        try {
            if (iplCallHostFragmentInterface == null) return null;
            return iplCallHostFragmentInterface.getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public LayoutInflater getLayoutInflater() {
        try {
            if (iplCallHostFragmentInterface == null) return null;
            return iplCallHostFragmentInterface.getLayoutInflater();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public View getView() {
        try {
            if (iplCallHostFragmentInterface == null) return null;
            return iplCallHostFragmentInterface.getView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        // The returned transformer ends the stream once lifecycleSubject emits the given event.
        // Because the subject replays its last value, a stream bound to an event that was already
        // emitted ends at once.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        // Nothing in this class calls this itself; without these calls, transformers from
        // bindUntilEvent never end their streams.
        lifecycleSubject.onNext(event);
    }

    @Override
    public void onAttach(String host, Context context) {
        keyQloveSDKFragment = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getApp can return null, in which case service initialisation is skipped.
        if (ApplicationUtils.getApp() != null) {
            ApplicationUtils.getApp().initService();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view means no content; subclasses override this to inflate their layout.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
        // Releases the host key stored in onAttach, if one was received.
        if (keyQloveSDKFragment != null) {
            CallHandle.detach(keyQloveSDKFragment);
        }
        // Also releases the key built from the interface name plus this object's identity hash,
        // the same formula HostCallPluginImpl.createEntryFragment uses to attach the page.
        CallHandle.detach(IHostCallQlovePluginFragmentInterface.class.getName() + System.identityHashCode(this));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
