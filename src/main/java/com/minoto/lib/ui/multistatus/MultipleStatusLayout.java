/*
 * A FrameLayout that holds one content child plus up to five status views (loading, error, empty,
 * bad network, need login) and shows one of them at a time by switching visibility. The current
 * state is a ViewState int in mViewState. setViewState changes it, calls setView to create the
 * needed status view on demand and hide the others, then tells the listener. A status view comes
 * from one of three places: a setViewForState call, a layout id given in the MultipleStatusView
 * XML attributes, or a StatusViewBuilder copied from the StatusConfigManager singleton at
 * construction. Each addView path records the first child that is not a status view as the content
 * view, and onAttachedToWindow requires that child to exist.
 */
package com.minoto.lib.ui.multistatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.minoto.lib.ui.R;

public class MultipleStatusLayout extends FrameLayout {

    /**
     * Starts at CONTENT, so an early setViewState(CONTENT) is ignored as "no change" and fires no
     * listener call.
     */
    private int mViewState = ViewState.CONTENT;
    /**
     * A status view stays null until setView or setViewForState creates it; setGone skips null
     * views, so hiding a view that does not exist yet does nothing.
     */
    private View contentView, errorView, loadingView, emptyView, badNetworkView, needLoginView;
    /**
     * Layout resource ids read from XML, or -1 when the attribute is absent; -1 makes setView
     * build the view from the matching builder instead.
     */
    private int errorViewId, loadingViewId, emptyViewId, badNetworkViewId, needLoginViewId;
    /**
     * Called by setViewState only when the state really changes; null means nobody is notified.
     */
    private StateListener mListener;
    /**
     * These references are copied from StatusConfigManager once, in initView, so a later
     * StatusConfigManager.init call does not reach layouts that already exist; only
     * setStatusViewBuilder replaces them here.
     */
    private StatusViewBuilder errorViewBuilder;
    private StatusViewBuilder contentViewBuilder;
    private StatusViewBuilder loadingViewBuilder;
    private StatusViewBuilder emptyViewBuilder;
    private StatusViewBuilder badNetworkViewBuilder;
    private StatusViewBuilder needLoginViewBuilder;

    interface StateListener {
        void onStateChanged(@ViewState int viewState);
    }


    public MultipleStatusLayout(Context context) {
        this(context, null);
    }


    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors chain here, so initView runs exactly once for every way of
     * creating the layout.
     */
    public MultipleStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the five optional layout ids with -1 as the "not set" default. The TypedArray is
     * recycled before the builders are fetched, because it must not be used after recycle.
     */
    @SuppressLint("ResourceType")
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        errorViewId = ta.getResourceId(R.styleable.MultipleStatusView_errorView, -1);
        loadingViewId = ta.getResourceId(R.styleable.MultipleStatusView_loadingView, -1);
        badNetworkViewId = ta.getResourceId(R.styleable.MultipleStatusView_badNetworkView, -1);
        emptyViewId = ta.getResourceId(R.styleable.MultipleStatusView_emptyView, -1);
        needLoginViewId = ta.getResourceId(R.styleable.MultipleStatusView_needLoginView, -1);
        ta.recycle();
        errorViewBuilder = StatusConfigManager.getInstance().getStatusViewBuilder(ViewState.ERROR);
        loadingViewBuilder = StatusConfigManager.getInstance().getStatusViewBuilder(ViewState.LOADING);
        badNetworkViewBuilder = StatusConfigManager.getInstance().getStatusViewBuilder(ViewState.BAD_NETWORK);
        emptyViewBuilder = StatusConfigManager.getInstance().getStatusViewBuilder(ViewState.EMPTY);
        needLoginViewBuilder = StatusConfigManager.getInstance().getStatusViewBuilder(ViewState.NEED_LOGIN);
    }


    /**
     * 设置View状态
     *
     * @param viewState 状态
     */
    public void setViewState(@ViewState int viewState) {
        // A repeated state is a no-op. For example, calling setViewState(LOADING) twice builds and
        // shows the loading view once and notifies the listener once.
        if (viewState != mViewState) {
            mViewState = viewState;
            setView(mViewState);

            if (mListener != null) {
                mListener.onStateChanged(viewState);
            }
        }
    }


    /**
     * 设置View
     *
     * @param contentView 内容view
     * @param viewState   状态
     * @param isAttach    是否切换到该状态
     */
    public void setViewForState(View contentView, @ViewState int viewState, boolean isAttach) {
        // Each state holds one view: the old one is removed before the new one is added. For
        // status states the field is assigned before addView, so isValidContentView sees the child
        // as a status view and does not take it as the content view.
        switch (viewState) {
            case ViewState.CONTENT:
                if (this.contentView != null) {
                    removeView(this.contentView);
                }
                this.contentView = contentView;
                addView(contentView);
                break;
            case ViewState.LOADING:
                if (this.loadingView != null) {
                    removeView(this.loadingView);
                }
                this.loadingView = contentView;
                addView(contentView);
                break;
            case ViewState.ERROR:
                if (this.errorView != null) {
                    removeView(this.errorView);
                }
                this.errorView = contentView;
                addView(contentView);
                break;
            case ViewState.EMPTY:
                if (this.emptyView != null) {
                    removeView(this.emptyView);
                }
                this.emptyView = contentView;
                addView(contentView);
                break;
            case ViewState.BAD_NETWORK:
                if (this.badNetworkView != null) {
                    removeView(this.badNetworkView);
                }
                this.badNetworkView = contentView;
                addView(contentView);
                break;
            case ViewState.NEED_LOGIN:
                if (this.needLoginView != null) {
                    removeView(this.needLoginView);
                }
                this.needLoginView = contentView;
                addView(contentView);
                break;
        }
        // With isAttach true the layout switches to the state. If that state is already current,
        // setViewState returns at once and no other view is re-hidden. With isAttach false, the
        // new view is shown only when its state matches the current one. For example, if the
        // current state is LOADING and an ERROR view is set, the new view is added as GONE.
        if (isAttach) {
            setViewState(viewState);
        } else {
            setGone(contentView, viewState != mViewState);
        }
    }


    /**
     * 设置布局
     *
     * @param layout    布局
     * @param viewState 状态
     * @param isAttach  是否切换到该状态
     */
    public void setViewForState(int layout, @ViewState int viewState, boolean isAttach) {
        // Inflating with this as parent and attachToRoot false gives the root FrameLayout layout
        // params, but leaves the adding of the view to setViewForState.
        View contentView = LayoutInflater.from(getContext()).inflate(layout, this, false);
        setViewForState(contentView, viewState, isAttach);
    }


    /**
     * 设置状态默认视图
     *
     * @param viewState 状态
     * @param builder   视图样式Builder
     */
    public void setStatusViewBuilder(@ViewState int viewState, StatusViewBuilder builder) {
        // Stores the builder for later creation on demand. If that state's view already exists, it
        // is rebuilt at once and swapped in without a state switch, so its visibility follows the
        // current state. The builder must not be null when such a view exists, since build is
        // called on it.
        switch (viewState) {
            case ViewState.CONTENT:
                this.contentViewBuilder = builder;
                if (contentView != null) {
                    setViewForState(builder.build(getContext()), ViewState.CONTENT, false);
                }
                break;
            case ViewState.LOADING:
                this.loadingViewBuilder = builder;
                if (loadingView != null) {
                    setViewForState(builder.build(getContext()), ViewState.LOADING, false);
                }
                break;
            case ViewState.ERROR:
                this.errorViewBuilder = builder;
                if (errorView != null) {
                    setViewForState(builder.build(getContext()), ViewState.ERROR, false);
                }
                break;
            case ViewState.EMPTY:
                this.emptyViewBuilder = builder;
                if (emptyView != null) {
                    setViewForState(builder.build(getContext()), ViewState.EMPTY, false);
                }
                break;
            case ViewState.BAD_NETWORK:
                this.badNetworkViewBuilder = builder;
                if (badNetworkView != null) {
                    setViewForState(builder.build(getContext()), ViewState.BAD_NETWORK, false);
                }
                break;
            case ViewState.NEED_LOGIN:
                this.needLoginViewBuilder = builder;
                if (needLoginView != null) {
                    setViewForState(builder.build(getContext()), ViewState.NEED_LOGIN, false);
                }
                break;
        }
    }


    /**
     * 获取状态view
     *
     * @param viewState 状态
     * @return view
     */
    public View getView(@ViewState int viewState) {
        // Returns null for a status view not yet created, and for ints outside ViewState.
        View view = null;
        switch (viewState) {
            case ViewState.CONTENT:
                view = contentView;
                break;
            case ViewState.BAD_NETWORK:
                view = badNetworkView;
                break;
            case ViewState.EMPTY:
                view = emptyView;
                break;
            case ViewState.ERROR:
                view = errorView;
                break;
            case ViewState.LOADING:
                view = loadingView;
                break;
            case ViewState.NEED_LOGIN:
                view = needLoginView;
                break;
        }
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A content child must have been added by then, either from XML children or through
        // addView or setViewForState(CONTENT). onRestoreInstanceState only sets mViewState, so the
        // calls below are what make the visible views match a restored state.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }

        // For any state other than CONTENT the status view is created and shown by setView, which
        // also hides the content view.
        if (mViewState == ViewState.CONTENT) {
            setView(ViewState.CONTENT);
        } else {
            setView(mViewState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // With no superclass state nothing is saved, and the current status is lost on recreation.
        if (superState == null) {
            return null;
        }
        SavedState ss = new SavedState(superState, mViewState);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the field is restored: no setView, no listener call. The views catch up on the next
        // setView, which onAttachedToWindow performs.
        mViewState = ss.state;
    }

    /**
     * Carries only the state int next to the superclass state. It is written with
     * writeSerializable as a boxed Integer and read back with readSerializable and a cast, so the
     * write and read calls must stay paired in the same order after super's data.
     */
    private static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private int state;

        public SavedState(Parcel in) {
            super(in);
            this.state = (Integer) in.readSerializable();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeSerializable(this.state);
        }
    }

    /**
     * Tolerates null so that setView can hide all five status slots whether or not each one has
     * been created.
     */
    private void setGone(final View view, boolean gone) {
        if (view == null) {
            return;
        }
        view.setVisibility(gone ? GONE : VISIBLE);
    }


    /**
     * Public but does not update mViewState or notify the listener. Calling it directly can leave
     * the visible view different from the stored state, and a later setViewState to that stored
     * state is ignored. Status views are created on first need, from the XML layout id if one was
     * given, else from the builder, which must not be null in that case. Ints outside ViewState
     * fall to default and change nothing.
     */
    public void setView(@ViewState int stateLoading) {
        switch (stateLoading) {
            // CONTENT never creates anything; it only reveals the existing content view.
            case ViewState.CONTENT:
                setGone(loadingView, true);
                setGone(emptyView, true);
                setGone(errorView, true);
                setGone(badNetworkView, true);
                setGone(needLoginView, true);
                setGone(contentView, false);
                break;
            case ViewState.LOADING:
                if (loadingView == null) {
                    if (loadingViewId == -1) {
                        loadingView = loadingViewBuilder.build(getContext());
                    } else {
                        loadingView = LayoutInflater.from(getContext()).inflate(loadingViewId, this, false);
                    }
                    // The field is set before addView, so isValidContentView rejects this child
                    // and contentView stays unchanged even when no content view exists yet.
                    addView(loadingView, loadingView.getLayoutParams());
                }
                setGone(loadingView, false);
                setGone(emptyView, true);
                setGone(errorView, true);
                setGone(badNetworkView, true);
                setGone(needLoginView, true);
                setGone(contentView, true);
                break;
            case ViewState.EMPTY:
                //如果为空则 使用默认空布局
                if (emptyView == null) {
                    if (emptyViewId == -1) {
                        emptyView = emptyViewBuilder.build(getContext());
                    } else {
                        emptyView = LayoutInflater.from(getContext()).inflate(emptyViewId, this, false);
                    }
                    addView(emptyView, emptyView.getLayoutParams());
                }
                setGone(loadingView, true);
                setGone(emptyView, false);
                setGone(errorView, true);
                setGone(badNetworkView, true);
                setGone(needLoginView, true);
                setGone(contentView, true);
                break;
            case ViewState.ERROR:
                if (errorView == null) {
                    if (errorViewId == -1) {
                        errorView = errorViewBuilder.build(getContext());
                    } else {
                        errorView = LayoutInflater.from(getContext()).inflate(errorViewId, this, false);
                    }
                    addView(errorView, errorView.getLayoutParams());
                }
                setGone(loadingView, true);
                setGone(emptyView, true);
                setGone(errorView, false);
                setGone(badNetworkView, true);
                setGone(needLoginView, true);
                setGone(contentView, true);
                break;
            case ViewState.NEED_LOGIN:
                if (needLoginView == null) {
                    if (needLoginViewId == -1) {
                        needLoginView = needLoginViewBuilder.build(getContext());
                    } else {
                        needLoginView = LayoutInflater.from(getContext()).inflate(needLoginViewId, this, false);
                    }
                    addView(needLoginView, needLoginView.getLayoutParams());
                }
                setGone(loadingView, true);
                setGone(emptyView, true);
                setGone(errorView, true);
                setGone(badNetworkView, true);
                setGone(needLoginView, false);
                setGone(contentView, true);
                break;
            case ViewState.BAD_NETWORK:
                if (badNetworkView == null) {
                    if (badNetworkViewId == -1) {
                        badNetworkView = badNetworkViewBuilder.build(getContext());
                    } else {
                        badNetworkView = LayoutInflater.from(getContext()).inflate(badNetworkViewId, this, false);
                    }
                    addView(badNetworkView, badNetworkView.getLayoutParams());
                }
                setGone(loadingView, true);
                setGone(emptyView, true);
                setGone(errorView, true);
                setGone(badNetworkView, false);
                setGone(needLoginView, true);
                setGone(contentView, true);
                break;
            default:
                break;
        }
    }

    /**
     * Every addView and addViewInLayout overload runs the same check before delegating, so a child
     * added by any path (XML inflation or code) becomes the content view when it qualifies.
     */
    @Override
    public void addView(View child) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        super.addView(child, index, params);
    }

    /**
     * addViewInLayout adds a child during layout without the usual layout request, so it needs the
     * same check as the public overloads.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (isValidContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Accepts a child when it already is the content view. It also accepts a child when no content
     * view is known yet and the child is not the loading, error, empty, bad-network or need-login
     * view.
     */
    private boolean isValidContentView(View view) {
        // Traced: if the content view is A, adding A returns true (A stays the content view).
        // Adding B returns false even when B is not a status view, so B is added as a child but
        // never hidden or shown by setView.
        if (contentView != null && contentView != view) {
            return false;
        }
        return view != loadingView && view != errorView && view != emptyView && view != badNetworkView
                && view != needLoginView;
    }
}
