/*
 * Hosts the home screen in a single container and picks its fragment from the account state. A
 * logged-in account that is not initialized gets the base-info page. Next comes the avatar page,
 * until an avatar exists or the page has been seen once for that user, and after that the main
 * HomeFragment2. Each handled intent, on creation and on onNewIntent, may set a pending tab,
 * re-runs the page choice unless the avatar page is showing, and runs a navigation URI once. It
 * registers with BusUtils to receive update results and starts an update check on creation;
 * storage-permission results lead to downloading the version held by AppUpdateInstance.
 */
package com.minoto.qlove.app.love;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.account.IAccountManager;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.qlove.app.love.bean.VersionInfoBean;
import com.minoto.qlove.app.love.constants.ApploveConstants;
import com.minoto.qlove.app.love.constants.SpContant;
import com.minoto.qlove.app.love.home.HomeFragment2;
import com.minoto.qlove.app.love.service.DownLoadService;
import com.minoto.qlove.app.love.update.AppUpdateInstance;
import com.minoto.qlove.app.love.update.NewUpdateDialog;
import com.minoto.qlove.app.love.utils.AppPermissionUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;

/**
 * 首页宿主：未完善资料的用户先走引导页（基础信息、头像），之后进入主页 HomeFragment2。
 */
@Route(path = "/app_love/page/homeactivity")
public class HomeActivity extends BaseActivity implements IHomeView {

    @Autowired(name = "bundle_key_from_splash")
    boolean fromSplash;

    /** 进入主页时选中的 tab，交给 HomeFragment2 的参数 "qlove_tab" */
    private String defaultTab;

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(this).inflate(R.layout.qlove_activity_home, null);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        BusUtils.register(this);
        handleIntent(getIntent());
        AppUpdateInstance.getInstance().checkUpdate(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent for any later reads.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A non-empty tab replaces the pending one; an empty or missing extra keeps the earlier
        // value.
        String tab = intent.getStringExtra("qlove_tab");
        if (!TextUtils.isEmpty(tab)) {
            defaultTab = tab;
        }
        // An intent does not replace the avatar page; the pending tab waits for the next
        // switchPage call.
        if (!(getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof InitAvatarFragment)) {
            switchPage();
        }
        String uri = intent.getStringExtra("nav_arg_uri_key");
        if (!TextUtils.isEmpty(uri)) {
            // The extra is removed before navigating, so handling the same intent object again
            // does not repeat the navigation.
            intent.removeExtra("nav_arg_uri_key");
            NavUtil.execute(this, uri);
        }
    }

    @Override
    public void setDefaultTab(String tab) {
        defaultTab = tab;
    }

    @Override
    public void switchPage() {
        IAccountManager account = QuAccountManager.getInstance();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        // The skip flag is stored per user, with the user id appended to the key.
        String skipKey = SpContant.SP_APP_SKIP_UPLOAD_AVATAR + account.getUserId();
        if (current instanceof InitAvatarFragment) {
            // 头像页只出现一次：上传、跳过或返回后不再出现
            PreferenceUtil.setParam(this, skipKey, true);
        }
        // When the wanted page is already showing, the current fragment is reused and no
        // transaction is committed. Example: logged in, initialized, no avatar and flag unset
        // gives the avatar page; calling switchPage from there sets the flag first, so the choice
        // falls through to home. A logged-out account goes straight to home.
        Fragment next;
        if (account.isLogin() && !account.isInitialized()) {
            next = current instanceof InitBaseFragment ? current : new InitBaseFragment();
        } else if (account.isLogin() && !account.hasUploadAvatar()
                && !PreferenceUtil.getBoolean(this, skipKey, false)) {
            next = current instanceof InitAvatarFragment ? current : new InitAvatarFragment();
        } else {
            if (current instanceof HomeFragment2) {
                next = current;
            } else {
                next = new HomeFragment2();
                next.setArguments(new Bundle());
            }
            // HomeFragment2 reads "qlove_tab" from its arguments when created and on each resume
            if (!TextUtils.isEmpty(defaultTab)) {
                // The tab is consumed once: it is written into the arguments of the new or current
                // HomeFragment2 and then cleared.
                next.getArguments().putString("qlove_tab", defaultTab);
                defaultTab = null;
            }
        }
        // commitAllowingStateLoss does not throw when the switch happens after the activity state
        // was saved, but such a change may be lost on restore.
        if (next != current) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.homeContainer, next)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Called by BusUtils for this tag, showing the update dialog filled with the received version
     * info.
     */
    @BusUtils.Bus(tag = "TAG_APPLOVE_UPDATE_GETTED")
    public void onUpdateGetted(VersionInfoBean info) {
        new NewUpdateDialog(this).setContent(info).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VersionInfoBean info = AppUpdateInstance.getInstance().getUpVersiondata();
        // Passes whether this result belongs to the storage request with a known version, an
        // action that starts the download service with that version's URL, and an empty
        // alternative.
        AppPermissionUtils.onRequestPermissionsResult(
                requestCode == ApploveConstants.REQUEST_CODE_ASK_WRITE_STORAGE && info != null,
                grantResults,
                () -> DownLoadService.startService(this, info.getDownloadUrl()),
                () -> { });
    }

    @Override
    protected void onViewDestroyed() {
        // Matches the registration made in onViewCreated.
        BusUtils.unregister(this);
    }
}
