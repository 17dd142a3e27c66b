/*
 * Builds a bottom sheet dialog whose content view comes from a subclass, optionally with a
 * transparent, undimmed background and a custom peek height, then runs the subclass's view and
 * click setup. The constructor passes getLayoutView into setContentView, which configures the
 * sheet container, captures its BottomSheetBehavior and calls initView then bindClickEvent. An
 * RxJava CompositeDisposable, created on first add, collects subscriptions that the subclass can
 * release through clearDisposable.
 */
package com.minoto.lib.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    private BottomSheetBehavior mBehavior;
    public CompositeDisposable mCompositeDisposable;

    public BaseBottomSheetDialog(Context context) {
        super(context);
        // getLayoutView runs from this constructor, before a subclass's own field initializers, so
        // implementations must not rely on those fields.
        View view = getLayoutView();
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // 背景透明
        if (isBackgroundTransparent()) {
            ((View) view.getParent()).setBackgroundColor(0);

            if (Build.VERSION.SDK_INT >= 14) {
                // A dim amount of 0 stops the window behind the sheet from darkening.
                getWindow().setDimAmount(0);
            }
        }

        // The parent is the sheet container added by the superclass; BottomSheetBehavior.from
        // throws if that view's layout params carry no BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // peekheight属性,面板高度
        if (getPeakHeight() > 0) {
            // A peek height of 0 or less keeps the behavior's default.
            mBehavior.setPeekHeight(getPeakHeight());
        }
        init();
    }

    protected abstract View getLayoutView();

    protected int getPeakHeight() {
        return 0;
    }

    protected boolean isBackgroundTransparent() {
        return true;
    }

    private void init() {
        initView();
        bindClickEvent();
    }

    public void initView() {

    }

    protected abstract void bindClickEvent();

    public BottomSheetBehavior getBehavior() {
        return mBehavior;
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        // CompositeDisposable.remove also disposes what it removes; a disposable that is already
        // disposed is skipped.
        if (mCompositeDisposable != null && disposable != null && !disposable.isDisposed()) {
            mCompositeDisposable.remove(disposable);
        }
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear disposes every held disposable but leaves the container usable for later adds.
            mCompositeDisposable.clear();
        }
    }
}
