/*
 * Shows itself as a full-size child of a decor view and steps through the states Dismiss, Showing,
 * Show, Dismissing and back to Dismiss, with guards that make repeated or late calls do nothing.
 * showPopup registers with PopupManager, which may refuse under SINGLE_TOP, and with
 * QLoveDialogManager. It then attaches the view invisible and defers building to the main handler.
 * realShow makes the view visible, starts the shadow and content animators in a post to the view,
 * and posts the after-show step by the animation duration. dismiss reverses the animators and
 * posts removal after the same duration. A BehaviorSubject emits ON_CREATE, ON_RESUME and
 * ON_DESTROY, so Rx streams bound with bindUntilEvent can end with the popup.
 */
package com.uq.uilib.popup.impl;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.uq.uilib.popup.QLoveDialogManager;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.animator.PopupAnimator;
import com.uq.uilib.popup.animator.ScrollScaleAnimator;
import com.uq.uilib.popup.animator.ShadowBgAnimator;
import com.uq.uilib.popup.animator.TranslateAnimator;
import com.uq.uilib.popup.core.IPopup;
import com.uq.uilib.popup.core.IPopupListener;
import com.uq.uilib.popup.core.PopupInfo;
import com.uq.uilib.popup.core.PopupManager;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupStatus;
import com.uq.uilib.popup.util.XPopupUtils;

import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONObject;

/**
 * 所有 View 弹窗的基类：盖在页面 DecorView（或 popupInfo.decorView）上的全屏 View，
 * 布局是 getLayoutId()，内容由子类放入。显示时登记到 PopupManager 和 QLoveDialogManager，消失后移除。
 * 顺序：showPopup →（下一轮主线程）initPopupContent → initData → configViews → requestData → realShow（动画）
 * → doAfterShow（onShow）；dismiss（动画）→ doAfterDismiss（onDismiss）。
 */
public abstract class BasePopupView extends FrameLayout implements IPopup, QuLifecycleView {
    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator shadowBgAnimator;
    protected PopupAnimator popupContentAnimator;
    /**
     * Main-looper handler carrying the deferred build, the after-show step and the after-dismiss
     * step.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private ViewGroup decorView;
    /**
     * Content is built once per instance: a popup shown again after a dismiss skips the init
     * methods but still gets new animators.
     */
    private boolean isCreated;
    /**
     * Set by realShow and reset after dismissing; it decides whether dismiss animates.
     */
    private boolean isRealShown;
    private float downX;
    private float downY;
    private final BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();
    /**
     * Kept as fields so dismiss can cancel the pending after-show step by identity with
     * removeCallbacks.
     */
    private final Runnable afterShowTask = this::doAfterShow;
    private final Runnable afterDismissTask = this::doAfterDismiss;

    public BasePopupView(Context context) {
        super(context);
        // getLayoutId runs from this constructor, before subclass fields are set, so it must not
        // depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    /**
     * 弹窗自身的布局，在构造时加载
     */
    public abstract int getLayoutId();

    /**
     * 弹窗内容的布局；getLayout() 返回 View 时不用
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * 弹窗内容的 View，优先于 getImplLayoutId()
     */
    protected View getLayout() {
        return null;
    }

    /**
     * 弹窗的数据，即 UPopup.Builder.addExtData 的内容
     */
    public void initData(JSONObject data) {
    }

    public void configViews() {
    }

    public void requestData() {
    }

    /**
     * 放入内容 View
     */
    protected void initPopupContent() {
    }

    /**
     * 把内容 View 放入 container：getLayout() 或 getImplLayoutId()
     */
    protected void addImplView(ViewGroup container) {
        View impl = getLayout();
        // A view from getLayout() wins, and a layout id of 0 means no content.
        if (impl == null && getImplLayoutId() != 0) {
            // Inflated with attachToRoot false and added below, so the container's layout params
            // apply to it.
            impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        }
        if (impl != null) {
            container.addView(impl);
        }
    }

    @Override
    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    @Override
    public PopupInfo getPopupInfo() {
        return popupInfo;
    }

    public ViewGroup getDecView() {
        return decorView;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        // Assumes the content view is a ViewGroup; any other type makes this cast throw.
        return ((ViewGroup) getPopupContentView()).getChildAt(0);
    }

    protected int getMaxWidth() {
        // A maxWidth of 0 means the window width.
        return popupInfo.maxWidth == 0 ? XPopupUtils.getWindowWidth(getContext()) : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    public int getAnimationDuration() {
        // NoAnimation gives 0, so the after-show and after-dismiss steps run on the next handler
        // turn.
        return popupInfo != null && popupInfo.popupAnimation == PopupAnimation.NoAnimation
                ? 0 : UPopup.getAnimationDuration();
    }

    /**
     * 子类的默认内容动画；popupInfo 的 customAnimator、popupAnimation 优先
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    @Override
    public BasePopupView showPopup() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        // A popup that is already showing or still attached returns itself without being added
        // again.
        if (popupStatus != PopupStatus.Dismiss || getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        // An explicit decor view wins; otherwise the Activity found by unwrapping the context
        // supplies its window's decor view.
        decorView = popupInfo.decorView != null ? popupInfo.decorView
                : activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
        // With no decor view or a refusal from PopupManager, nothing is attached and the status
        // stays Dismiss.
        if (decorView == null || !PopupManager.getPopupManager().add(getContext(), this)) {
            return this;
        }
        popupStatus = PopupStatus.Showing;
        QLoveDialogManager.addDialog(this);
        // Kept invisible until realShow, so content that is not built yet is not seen.
        setVisibility(INVISIBLE);
        decorView.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // Built after the statement that showed it: callers still set the popup up on its return.
        handler.post(this::createAndShow);
        return this;
    }

    private void createAndShow() {
        // Skips the build when dismiss ran between showPopup and this posted task.
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            initData(popupInfo.extObject);
            configViews();
            requestData();
        }
        // amount 0.5 gives a black shadow with alpha 127; 0 falls back to the UPopup shadow color.
        shadowBgAnimator = new ShadowBgAnimator(this, popupInfo.amount > 0
                ? Color.argb((int) (popupInfo.amount * 255), 0, 0, 0) : UPopup.getShadowBgColor());
        popupContentAnimator = createContentAnimator();
        realShow();
    }

    private PopupAnimator createContentAnimator() {
        PopupAnimator animator = popupInfo.customAnimator;
        PopupAnimation type = popupInfo.popupAnimation;
        // Priority: customAnimator, then popupAnimation, then the subclass's getPopupAnimator.
        // NoAnimation returns null at once, so the subclass default is skipped.
        if (animator == null && type != null) {
            switch (type) {
                case NoAnimation:
                    return null;
                case ScaleAlphaFromCenter:
                case ScrollAlphaFromLeftTop:
                case ScrollAlphaFromRightTop:
                case ScrollAlphaFromLeftBottom:
                case ScrollAlphaFromRightBottom:
                    animator = new ScrollScaleAnimator(getPopupContentView(), type);
                    break;
                default:
                    animator = new TranslateAnimator(getPopupContentView(), type);
                    break;
            }
        }
        if (animator == null) {
            animator = getPopupAnimator();
        }
        // Animators built without a target get the content view.
        if (animator != null && animator.targetView == null) {
            animator.targetView = getPopupContentView();
        }
        return animator;
    }

    /**
     * 显示出来并执行显示动画。子类可推迟到数据就绪后再调用；已显示或已消失时不做事。
     */
    protected void realShow() {
        // The guard lets subclasses call this once their data is ready without it running twice or
        // after a dismiss.
        if (isRealShown || popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        isRealShown = true;
        setVisibility(VISIBLE);
        setFocusableInTouchMode(true);
        requestFocus();
        // Back is handled on key up, and onBack's result decides whether the key is consumed.
        setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && onBack());
        // Posted, so the animators see the laid-out sizes.
        post(() -> {
            // Checked again because dismiss may run between the post and its execution.
            if (popupStatus != PopupStatus.Showing && popupStatus != PopupStatus.Show) {
                return;
            }
            int duration = getAnimationDuration();
            shadowBgAnimator.animationDuration = duration;
            if (popupInfo.hasShadowBg) {
                shadowBgAnimator.initAnimator();
            }
            if (popupContentAnimator != null) {
                popupContentAnimator.animationDuration = duration;
                popupContentAnimator.initAnimator();
            }
            doShowAnimation();
            // Runs the after-show step when the animation should have finished; dismiss cancels it
            // if it has not run yet.
            handler.postDelayed(afterShowTask, duration);
        });
    }

    protected void doShowAnimation() {
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateShow();
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.animateShow();
        }
    }

    protected void doDismissAnimation() {
        if (popupInfo.hasShadowBg) {
            shadowBgAnimator.animateDismiss();
        }
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
        }
    }

    protected void doAfterShow() {
        popupStatus = PopupStatus.Show;
        emitLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        // Iterates over a copy of the listener list.
        for (IPopupListener listener : popupInfo.getPopUpListeners()) {
            listener.onShow();
        }
        // Focuses the first EditText found depth-first and asks for the soft keyboard.
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = findEditText(this);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        // Stops onShow from firing after dismissing has begun.
        handler.removeCallbacks(afterShowTask);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // A popup that was never really shown skips the animators, which may not exist yet, and is
        // removed on the next handler turn.
        int duration = isRealShown ? getAnimationDuration() : 0;
        if (isRealShown) {
            shadowBgAnimator.animationDuration = duration;
            if (popupContentAnimator != null) {
                popupContentAnimator.animationDuration = duration;
            }
            doDismissAnimation();
        }
        handler.postDelayed(afterDismissTask, duration);
    }

    protected void doAfterDismiss() {
        // Detaches first, then resets the state; isCreated stays true, so content is not rebuilt
        // on a later show.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        isRealShown = false;
        PopupManager.getPopupManager().remove(getContext(), this);
        QLoveDialogManager.removeDialog(this);
        onDismiss();
        for (IPopupListener listener : popupInfo.getPopUpListeners()) {
            listener.onDismiss();
        }
        // ON_DESTROY comes last, after the dismiss callbacks and listeners.
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * 返回键：返回 true 表示已处理。默认按 isDismissOnBackPressed 消失，并且不再向页面传递。
     */
    public boolean onBack() {
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
        // Returns true even when the popup stays, so the page behind does not receive back while
        // this view handles the key.
        return true;
    }

    /**
     * A tap (not a drag) that no child takes and that falls outside the content counts as a click
     * outside.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A tap is a movement under the touch slop, so with a slop of 24 px a 10 px drift
            // counts and a 30 px drag does not. Raw screen coordinates are compared with the
            // content's on-screen rectangle.
            if (Math.sqrt(dx * dx + dy * dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && !isInContent(event.getRawX(), event.getRawY())) {
                for (IPopupListener listener : popupInfo.getPopUpListeners()) {
                    listener.onClickOutside();
                }
                if (popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
        }
        // Consumes every touch that reaches this view, so the page underneath does not receive it.
        return true;
    }

    protected boolean isInContent(float rawX, float rawY) {
        return isInView(getPopupContentView(), rawX, rawY);
    }

    protected static boolean isInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return XPopupUtils.isInRect(rawX, rawY, rect);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        // Streams bound this way complete when the subject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        lifecycleSubject.onNext(event);
    }

    /**
     * Depth-first search in child order, returning the first EditText found.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when unwrapping reaches a context that is neither an Activity nor a
     * ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
