/*
 * Lets the plugin view read the state of the host fragment that carries it: whether it is added,
 * hidden or detached, its id and arguments, and its activity, context, inflater and root view.
 */
package com.valrotor.live.sdkbridge.qlove;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 插件调用宿主 fragment：插件视图向承载它的宿主 fragment 询问状态
 */
public interface IQlovePluginCallHostFragmentInterface {

    boolean isDetached();

    boolean isHidden();

    boolean isAdded();

    int getId();

    Bundle getArguments();

    Activity getActivity();

    Context getContext();

    LayoutInflater getLayoutInflater();

    View getView();
}
