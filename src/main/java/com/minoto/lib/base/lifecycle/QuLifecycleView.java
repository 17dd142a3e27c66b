/*
 * Contract a view gives its presenter: a Context, an RxLifecycle transformer ending streams at a
 * lifecycle event, and a way to emit such events.
 */
package com.minoto.lib.base.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface QuLifecycleView {

    Context getContext();

    <T> LifecycleTransformer<T> bindUntilEvent(final Lifecycle.Event event);

    void emitLifecycleEvent(final Lifecycle.Event event);

}
