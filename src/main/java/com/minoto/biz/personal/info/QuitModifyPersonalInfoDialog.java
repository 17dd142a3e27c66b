/*
 * Shows a confirmation popup, without animation and on the given decor view, that asks whether to
 * give up completing the profile. Its two buttons are forwarded to a ClickListener. InitInfoDialog
 * treats onCancel as giving up and closes itself then, and treats onConfirm as continuing.
 */
package com.minoto.biz.personal.info;

import android.content.Context;
import android.view.ViewGroup;

import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.enums.PopupAnimation;

public class QuitModifyPersonalInfoDialog {

    public static void showQuitModifyPersonalInfoDialog(Context context, ClickListener listener, ViewGroup decView) {

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .setDecorView(decView)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asConfirm("完善个人信息",
                        "放弃完善个人资料对方将无法好好认识你，确定放弃？",
                        "放弃",
                        "继续完善",
                        new SimplePopupListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                // A null listener is allowed; the buttons then run only the base
                                // handlers.
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }

                        }, false)
                .showPopup();
    }

    /**
     * Button callbacks; either may do little, as InitInfoDialog's onConfirm only reports an event.
     */
    public interface ClickListener {
        void onConfirm();

        void onCancel();
    }
}
