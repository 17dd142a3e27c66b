/*
 * Home tab fragments tell an optional listener whether they are really visible, meaning the
 * user-visible hint is set and the fragment is resumed; the check runs on resume, on pause and on
 * every hint change.
 */
package com.minoto.qlove.app.love.home;

import com.minoto.biz.base.ui.fragment.BaseFragment;

public abstract class BaseHomeFragment extends BaseFragment {
    private OnFragmentVisibleChangedListener fragmentVisibleChangedListener;

    public void setFragmentVisibleChangedListener(OnFragmentVisibleChangedListener listener) {
        fragmentVisibleChangedListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    /**
     * Fires on every check, so the listener can receive the same value several times; after
     * super.onPause, isResumed is false, so a pause reports false.
     */
    protected void checkVisible() {
        if (fragmentVisibleChangedListener != null) {
            fragmentVisibleChangedListener.onFragmentVisibleChanged(this, getUserVisibleHint() && isResumed());
        }
    }
}
