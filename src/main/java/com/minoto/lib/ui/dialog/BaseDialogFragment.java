/*
 * DialogFragment base that republishes its lifecycle as Lifecycle.Event values on a
 * BehaviorSubject, lets subclasses supply a layout id and window size, and notifies an optional
 * DialogListener when the dialog starts and when it is dismissed. The listener is held weakly,
 * show does nothing once the manager's state is saved, and onStart sizes the window from
 * dialogWidth and dialogHeight on every start. ON_CREATE is emitted from both onCreate and
 * onViewCreated, and ON_DESTROY from onDestroyView, onDismiss and onDestroy, so subscribers can
 * see these events more than once.
 */
package com.minoto.lib.ui.dialog;

import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a late subscriber
     * learns the current stage at once.
     */
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    private WeakReference<DialogListener> listenerWeakReference;

    public void setDialogListener(DialogListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly elsewhere
        // or callbacks stop once it is collected.
        listenerWeakReference = new WeakReference<>(listener);
    }

    protected void emitLifecycleEvent(Lifecycle.Event event) {
        lifecycleSubject.onNext(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout is supplied, and the superclass decides the view.
        if (provideInflateLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return inflater.inflate(provideInflateLayoutId(), container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing after the state is saved throws IllegalStateException; here the call is
        // dropped without feedback, as it is for a null manager.
        if (manager != null && !manager.isStateSaved()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        emitLifecycleEvent(Lifecycle.Event.ON_START);
        if (listenerWeakReference != null) {
            DialogListener listener = listenerWeakReference.get();
            if (listener != null) {
                // The listener runs before the window is resized below.
                listener.onDialogStart(this);
            }
        }

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dialogWidth();
        lp.height = dialogHeight();
        window.setAttributes(lp);
        // The transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

    @Override
    public void onDestroy() {
        // Emitted before super so subscribers react while the fragment is still intact.
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDismiss(dialog);
        if (listenerWeakReference != null) {
            DialogListener listener = listenerWeakReference.get();
            if (listener != null) {
                // The listener is told after the superclass has handled the dismiss.
                listener.onDialogDismiss(this);
            }
        }
    }

    /**
     * 让布局生效
     */
    protected int dialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 让布局生效
     */
    protected int dialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 提供inflate的layout
     */
    protected int provideInflateLayoutId() {
        // Override with a layout resource to have it inflated into the container without attaching
        // it.
        return 0;
    }

}
