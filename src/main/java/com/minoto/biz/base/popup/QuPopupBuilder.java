/*
 * Base for the popup builders. show passes the subclass's build result to a UPopup builder
 * together with a shadow-background flag and the back-press and outside-touch flags from
 * overridable hooks, shows it and returns the view.
 */
package com.minoto.biz.base.popup;

import android.content.Context;

import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;

public abstract class QuPopupBuilder {

    protected QuPopupBuilder() {
    }

    public BasePopupView show(Context context) {
        return show(context, true);
    }

    /**
     * Passing false for hasShadowBg shows the popup without the shadow background.
     */
    public BasePopupView show(Context context, boolean hasShadowBg) {
        BasePopupView basePopupView = new UPopup.Builder(context)
                .dismissOnBackPressed(dismissOnBackPressed())
                .dismissOnTouchOutside(dismissOnTouchOutside())
                .hasShadowBg(hasShadowBg)
                .asCustom(build(context)).showPopup();
        return basePopupView;
    }

    protected abstract BasePopupView build(Context context);

    /**
     * Subclasses override this and dismissOnTouchOutside to keep the popup open; both default to
     * true.
     */
    protected boolean dismissOnBackPressed() {
        return true;
    }

    protected boolean dismissOnTouchOutside() {
        return true;
    }
}
