/*
 * Callback that receives a fragment and its new visibility.
 */
package com.minoto.qlove.app.love.home;

import android.support.v4.app.Fragment;

public interface OnFragmentVisibleChangedListener {
    void onFragmentVisibleChanged(Fragment fragment, boolean visible);
}
