/*
 * Base for profile-editing steps. Each subclass gives a layout id, which init inflates into this
 * layout during construction, and implements continueNext. Lifecycle events go into a
 * BehaviorSubject, so Rx streams bound with bindUntilEvent end on the chosen event. ON_CREATE is
 * emitted at construction and on each window attach, and ON_DESTROY on detach. The host learns
 * button state and commit results through the listener it sets.
 */
package com.minoto.biz.personal.widget.info;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 资料编辑view
 */
public abstract class BaseInfoBaseView extends ConstraintLayout implements QuLifecycleView {

    public BaseInfoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so a subclass's field initializers run after its init
        // override and overwrite any value init gave those fields.
        init(context);
    }

    public BaseInfoBaseView(Context context) {
        // Each shorter constructor chains down to the three-argument one, so init runs exactly
        // once per instance.
        this(context, null);
    }

    public BaseInfoBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected OnContinueStateListener onContinueStateListener;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a stream bound after an
     * event was emitted still sees it.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    protected abstract int getLayoutId();

    public void setOnContinueStateListener(OnContinueStateListener onContinueStateListener) {
        this.onContinueStateListener = onContinueStateListener;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        mLifecycleSubject.onNext(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is detached and reattached emits ON_CREATE again after ON_DESTROY, so
        // streams bound until ON_DESTROY can end and new ones can start.
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Emitted before the superclass detach, so bound streams end while the view is still
        // attached.
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDetachedFromWindow();
    }

    /**
     * 继续,根据每个子view的状态处理下一步逻辑
     */
    public abstract void continueNext();

    /**
     * The listener may be unset, so callers in subclasses check it for null before each call.
     */
    public interface OnContinueStateListener {

        /**
         * 按钮是否可见
         *
         * @param visiable
         */
        void onButtonVisible(boolean visiable);

        /**
         * 按钮是否可用
         *
         * @param enable
         */
        void onButtonEnable(boolean enable);

        /**
         * 完成资料
         *
         * @param success
         */
        void commitStatus(BaseInfoBaseView baseInfoBaseView, boolean success);


        /**
         * 提交成功后带结果
         */
        void commitStatusWithResult(BaseInfoBaseView baseInfoBaseView, boolean success, String result);
    }

}
