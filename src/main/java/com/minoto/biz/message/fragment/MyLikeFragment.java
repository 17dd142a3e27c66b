/*
 * Reuses the LikeMeFragment list screen for the user's own likes: the presenter switches to
 * my-like mode before the parent inflates the view, and after the parent's setup the adapter hides
 * its like icon and the title changes.
 */
package com.minoto.biz.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minoto.biz.message.R;

@Route(path = "/qlove_msg/page/my_like_fragment")
public class MyLikeFragment extends LikeMeFragment {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        likeMePresenter.changeToMyLikeMode();
        return super.inflateView(inflater, container);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        adapter.setShowLikeIcon(false);
        dataBinding.tvtitle.setText(R.string.qlove_message_my_like);
    }
}
