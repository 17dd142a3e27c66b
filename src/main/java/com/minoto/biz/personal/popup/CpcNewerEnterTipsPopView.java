/*
 * Centered guide popup for new CPC users that shows a fixed tips layout and dismisses itself from
 * its close icon.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;

import com.minoto.biz.personal.R;
import com.uq.uilib.popup.impl.CenterPopupView;

/**
 * 对CPC新用户的引导
 */
public class CpcNewerEnterTipsPopView extends CenterPopupView {
    public CpcNewerEnterTipsPopView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_personal_view_plugin_cpc_enter_tips;
    }

    @Override
    public void configViews() {
        super.configViews();
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }
}
