/*
 * A fragment that shows the fragment_splash layout through its own onCreateView and leaves the
 * base class hooks empty.
 */
package com.minoto.qlove.app.love;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.biz.base.ui.fragment.BaseFragment;

public class SplashFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root are not applied against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_splash, null);
        return rootView;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Returns null because onCreateView above supplies the view.
        return null;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewDestroyed() {

    }
}
