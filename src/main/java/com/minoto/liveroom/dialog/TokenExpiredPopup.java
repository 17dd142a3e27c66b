/*
 * Shows a centered popup from its layout whose OK view, once configViews has found it and given it
 * a pressed-alpha effect, forwards taps to the listener set through the chainable setOnListener.
 * With no listener set, a tap does nothing. The click handler never dismisses the popup itself, so
 * closing it after OK is up to the listener.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.minoto.liveroom.R;
import com.uq.uilib.popup.impl.CenterPopupView;

public class TokenExpiredPopup extends CenterPopupView implements View.OnClickListener {

    private TextView tvOK;
    private OnListener onListener;

    public TokenExpiredPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_token_expired_popup;
    }

    @Override
    public void configViews() {
        super.configViews();

        tvOK = findViewById(R.id.tvOK);

        ClickUtils.applyPressedViewAlpha(tvOK);
        tvOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == tvOK) {
            if (onListener != null) {
                onListener.onOK();
            }
        }
    }

    public TokenExpiredPopup setOnListener(OnListener onListener) {
        this.onListener = onListener;
        return this;
    }

    public interface OnListener {
        void onOK();
    }

}
