/*
 * Base activity that fixes the order of startup work and republishes Android lifecycle callbacks
 * through an Rx subject. onCreate styles the status bar, emits ON_CREATE, sets the subclass
 * layout, injects routed fields, applies the screen mode and only then calls the subclass hook
 * onViewCreated. onDestroy runs the same steps the other way round. Each lifecycle callback pushes
 * its event into mLifecycleSubject, and bindUntilEvent uses that subject to end subscriptions.
 * onResume reconnects the IM module unless the resume followed onNewIntent.
 */
package com.minoto.biz.base.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.minoto.api.api_im.IMApi;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.debugger.DebugWatchdog;
import com.minoto.lib.base.debugger.IDebugWatcher;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.adaptation.AutoSize;
import com.minoto.lib.ui.adaptation.ResourcesWrapper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity extends AppCompatActivity implements QuLifecycleView, IDebugWatcher {
    /**
     * Holds the latest lifecycle event; as a BehaviorSubject it hands a new subscriber the current
     * event first, then the later ones.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Only onNewIntent sets this true and every onResume resets it, so it suppresses the IM
     * reconnect for exactly one resume.
     */
    private boolean mStartOnNewIntent = false; //是否是从进入应用后从后台恢复，或者走了onNewIntent

    public BaseActivity() {
        // Runs at construction, before any lifecycle callback.
        ApplicationUtils.getApp().initService();
    }

    /**
     * May return null, in which case no content view is set here.
     */
    protected abstract View getLayoutView();

    /**
     * 初始化页面， 界面资源的获取
     *
     * @param savedInstanceState
     */
    protected abstract void onViewCreated(Bundle savedInstanceState);

    /**
     * 资源销毁
     */
    protected abstract void onViewDestroyed();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView because its fallback requests FEATURE_NO_TITLE, which
        // Android only accepts before content is added.
        setStatusBar(false);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
        View view = getLayoutView();
        if (view != null) {
            setContentView(view);
        }
        // ARouter fills the subclass's routed fields from the intent, so they are ready when
        // onViewCreated runs.
        ARouter.getInstance().inject(this);
        configScreenMode();
        onViewCreated(savedInstanceState);
        // Registers for debug() callbacks; onDestroy removes the activity again.
        DebugWatchdog.getInstance().addWatcher(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        emitLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        emitLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // On a resume that did not follow onNewIntent, a disconnected IM link calls connect().
        IMApi imApi = UquCompManager.getModule(IMApi.class, IRootApi.class);
        if (!imApi.isConnected()) {
            if (!mStartOnNewIntent) {
                imApi.connect();
            }
        }
        // Cleared after the check so only the first resume after onNewIntent skips the reconnect.
        mStartOnNewIntent = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        emitLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        emitLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy so Rx streams bound to ON_DESTROY end while the activity is
        // still intact; subclass cleanup comes after the framework teardown.
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        onViewDestroyed();
        DebugWatchdog.getInstance().removeWatcher(this);
    }

    @Override
    public void debug(String msg) {
        // The observer count is only available on LifecycleRegistry, so other Lifecycle types log
        // nothing.
        if (getLifecycle() instanceof LifecycleRegistry) {
            QuLogUtils.d(msg, getClass().getSimpleName() + " observer count = " + ((LifecycleRegistry) getLifecycle()).getObserverCount());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        mStartOnNewIntent = true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        // RxLifecycle completes the upstream when mLifecycleSubject emits the given event, e.g.
        // binding to ON_PAUSE ends the stream at the next pause.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        mLifecycleSubject.onNext(event);
    }

    /**
     * 设置状态栏
     *
     * @param keyboardEnable 是否要设置键盘模式
     */
    protected void setStatusBar(boolean keyboardEnable) {
        try {
            // The status bar becomes transparent with dark icons, and keyboardEnable goes into the
            // bar params before init so it is applied together with them.
            ImmersionBar h = ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor("#00000000");
            h.getBarParams().keyboardEnable = keyboardEnable;
            h.init();
        } catch (Exception e) {
            e.printStackTrace();
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    protected void configScreenMode() {
        // Full mode sets FLAG_FULLSCREEN; normal mode clears both FLAG_FULLSCREEN and
        // FLAG_LAYOUT_NO_LIMITS.
        if (getScreenMode() == ENScreenMode.kSMFull) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            WindowManager.LayoutParams lpAttr = getWindow().getAttributes();
            lpAttr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lpAttr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public ENScreenMode getScreenMode() {
        // Below KitKat the result is full-screen mode and from KitKat on it is normal mode;
        // subclasses can override this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return ENScreenMode.kSMFull;
        }
        return ENScreenMode.kSMNormal;
    }


    private Resources mQResources = null;

    @Override
    public Resources getResources() {
        // Wrapped on first use and cached; while getAutoSize returns null the plain resources are
        // returned and the wrap is tried again on the next call.
        if (mQResources == null) {
            AutoSize autoSize = getAutoSize();
            if (autoSize != null) {
                mQResources = new ResourcesWrapper(super.getResources(), autoSize);
            }
        }
        return mQResources == null ? super.getResources() : mQResources;
    }

    /**
     * 用于适配
     */
    protected AutoSize getAutoSize() {
        // An override that returns null turns off the resource wrapper in getResources.
        return AutoSize.AUTO_SIZE;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public enum ENScreenMode {
        kSMNormal,
        kSMFull
    }
}
