/*
 * Hosts a fragment chosen at run time by its ARouter path. Routing fills fragmentPath,
 * fragmentBundle and canBackFinish from intent extras before onViewCreated runs. onViewCreated
 * builds a route from the path, adds the bundle, and places the resulting Fragment in the content
 * view. The activity closes itself when there is no path or no fragment manager.
 */
package com.minoto.biz.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.api.chat.IMessageNoticeView;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.lib.base.logger.QuLogUtils;

@Route(path = "/qlove_base/page/common_activity")
public class QuCommonActivity extends BaseActivity implements IMessageNoticeView {
    @Autowired(name = "qlove_fragment_path")
    public String fragmentPath;
    @Autowired(name = "qlove_fragment_bundle")
    Bundle fragmentBundle;
    @Autowired(name = "qlove_can_back_finish")
    boolean canBackFinish = true;
    private final String TAG = "QuCommonActivity";

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // An empty or null path leaves nothing to show, so the activity finishes at once.
        if (TextUtils.isEmpty(fragmentPath)) {
            QuLogUtils.e(TAG, "has no qlove_fragment_path value");
            finish();
            return;
        }
        Postcard postcard = ARouter.getInstance().build(fragmentPath);
        if (fragmentBundle != null) {
            postcard.with(fragmentBundle);
        }
        // The route may resolve to something other than a Fragment, or to nothing. Only a Fragment
        // is attached; anything else is just logged.
        Object o = postcard.navigation();
        if (o instanceof Fragment) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                finish();
                return;
            }
            // Uses the allowing-state-loss commit, so the transaction does not throw if state was
            // already saved.
            fm.beginTransaction().replace(android.R.id.content, (Fragment) o).commitAllowingStateLoss();
        } else {
            QuLogUtils.e(TAG, "find " + (o == null ? null : o.getClass().getName()) + " with " + fragmentPath);
        }
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onBackPressed() {
        // When canBackFinish is false, the back key is ignored entirely and the activity stays
        // open.
        if (canBackFinish) {
            super.onBackPressed();
        }
    }
}
