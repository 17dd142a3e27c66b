/*
 * Base for plain dialogs that inflate a subclass-provided layout in the constructor and then set
 * up views and UI events. Overriding setContentView makes every content change rerun the
 * outside-touch setting, initView and bindUiEvent, in that order. onStart can stretch the window
 * to full screen with a transparent background.
 */
package com.minoto.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog extends Dialog {

    private View mView;

    private Context mContext;

    private int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // getContentLayoutId runs during construction, before subclass field initializers.
        // Inflating with a null root drops the layout root's layout_ attributes.
        mView = getLayoutInflater().inflate(getContentLayoutId(), null, false);
        setContentView(mView);
    }

    public Context getDlgContext() {
        return mContext;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (fullScreen() && getWindow() != null) {
            // Done on each start, so fullScreen is read every time the dialog is shown.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public View getContentView() {
        return mView;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Any later setContentView call runs initView and bindUiEvent again for the new view.
        init();
    }


    private void init() {
        setCanceledOnTouchOutside(cancelableTouchOutside());
        initView();
        bindUiEvent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public abstract int getContentLayoutId();

    public void initView() {
    }

    public abstract void bindUiEvent();


    public boolean cancelableTouchOutside() {
        return false;
    }

    protected boolean fullScreen() {
        return false;
    }
}
