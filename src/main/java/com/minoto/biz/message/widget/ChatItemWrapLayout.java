/*
 * Wraps an existing item view in a vertical LinearLayout between two ViewStubs, so an optional
 * header or footer layout can be inflated above or below it when needed. The constructor that
 * takes a view builds this stack, and each stub is inflated at most once, with the inflated view
 * taking the stub's place.
 */
package com.minoto.biz.message.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

public class ChatItemWrapLayout extends LinearLayout {

    private ViewStub mViewStubTop;
    private ViewStub mViewStubBottom;

    /**
     * View inflated from the top stub; it stays null until inflateTop and also records that the
     * stub has been used.
     */
    private View mCurTopView;//当前內衬View
    private View mCurBottomView;

    public ChatItemWrapLayout(Context context) {
        this(context, null);
    }

    public ChatItemWrapLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatItemWrapLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets up the stubs; the other constructors leave the layout without
     * children.
     */
    public ChatItemWrapLayout(View realView){
        super(realView.getContext());
        init(realView);
    }

    private void init(View realView){
        setOrientation(VERTICAL);
        // Full parent width, with height wrapping the three children.
        ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(wrapLayoutParams);

        Context context = realView.getContext();
        mViewStubTop = new ViewStub(context);
        mViewStubBottom = new ViewStub(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        mViewStubTop.setLayoutInflater(inflater);
        mViewStubBottom.setLayoutInflater(inflater);

        // Child order is top stub, real view, bottom stub.
        addView(mViewStubTop);
        addView(realView);
        addView(mViewStubBottom);
    }

    public void inflateTop(@LayoutRes int topResId){
        // Once the top view exists, later calls are ignored, even with a different layout id.
        if(mCurTopView == null){
            mViewStubTop.setLayoutResource(topResId);
            mCurTopView = mViewStubTop.inflate();
        }
    }

    public void inflateBottom(@LayoutRes int bottomResId){
        if(mCurBottomView == null){
            mViewStubBottom.setLayoutResource(bottomResId);
            mCurBottomView = mViewStubBottom.inflate();
        }
    }

}
