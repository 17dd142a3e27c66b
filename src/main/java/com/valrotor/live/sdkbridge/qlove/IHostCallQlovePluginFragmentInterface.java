/*
 * The host fragment forwards its lifecycle callbacks to the plugin's view through these methods,
 * so the plugin view is created, shown, paused and destroyed along with the host fragment.
 * onAttach also receives a host string next to the context.
 */
package com.valrotor.live.sdkbridge.qlove;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 宿主调用插件 fragment：宿主 fragment 把自己的生命周期转给插件的视图
 */
public interface IHostCallQlovePluginFragmentInterface {

    void onAttach(String host, Context context);

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onHiddenChanged(boolean hidden);

    void setUserVisibleHint(boolean isVisibleToUser);

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
