/*
 * Shows a blocking consent popup with the user agreement and privacy policy text until the user
 * agrees, and keeps the answer in a boolean preference. checkToShowAppPrivacyDialog reads that
 * preference and either opens the popup or calls onNotShow at once. The dialog instance is held in
 * a static field: a second request while it is showing only swaps the listener, and the dismiss
 * callback clears the field. Inside the dialog, configViews binds the layout and initView makes
 * the two bracketed titles tap through to web pages, then wires the agree and disagree buttons to
 * report an event, save the choice, notify the listener and dismiss.
 */
package com.minoto.qlove.app.love.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.databinding.QloveAppPrivacyBinding;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.CenterPopupView;

public class AppPrivacyDialog extends CenterPopupView {

    private QloveAppPrivacyBinding binding;

    private OnAppPrivacyListener privacyListener;

    /**
     * Both key phrases must occur verbatim in PRIVACY_CONTENT, because initView finds them with
     * indexOf; if a phrase were missing, indexOf would give -1 and setSpan would reject the range.
     */
    private static final String HOST_KEY_WORDS = "《对巷用户协议》";
    private static final String PRIVACY_KEY_WORDS = "《隐私政策》";
    private static final String PRIVACY_CONTENT = "感谢你使用对巷，我们非常重视您的个人信息保护。在您使用我们产品前，请您认真阅读《对巷用户协议》和《隐私政策》的全部内容，特别是字体加粗标识的重要条款\n\n" +
            "1.在您浏览使用时，我们会收集您的设备信息、操作日志等用于平台安全风控，并申请权限用于下载和缓存。\n\n" +
            "2.在您使用上传、分享、连麦等服务时，我们需要获取您设备的摄像头、麦克风、相册、地理位置、存储空间等权限，但该等权限均需经您明示授权才会为实现功能或服务时使用。\n\n" + "您可以在相关页面访问、修改、删除您的个人信息或管理您的授权";

    /**
     * Lets a second request reuse the dialog that is already showing instead of opening another;
     * it is set in showPrivacyDialog and reset to null on dismiss.
     */
    private static AppPrivacyDialog privacyDialog;

    public AppPrivacyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * onAgree or onDisagree fire after a button tap, and each is followed by dismissal; onNotShow
     * fires when consent was already stored and no dialog opens.
     */
    public interface OnAppPrivacyListener {
        void onAgree();

        void onDisagree();

        void onNotShow();
    }

    /**
     * The listener may be null: then the already-agreed path does nothing, and the dialog still
     * opens but reports to no one.
     */
    public static void checkToShowAppPrivacyDialog(Context context, OnAppPrivacyListener listener) {
        if (!isAgreePrivacy()) {
            showPrivacyDialog(context, listener);
        } else {
            if (listener != null) {
                listener.onNotShow();
            }
        }
    }

    private static void showPrivacyDialog(Context context, OnAppPrivacyListener listener) {
        if (context == null) {
            return;
        }
        // If a dialog is already up, only the new listener is attached, so the latest caller gets
        // the button result and the earlier caller gets nothing.
        if (privacyDialog != null && privacyDialog.isShow()) {
            privacyDialog.setOnAppPrivacyListener(listener);
            return;
        }
        privacyDialog = new AppPrivacyDialog(context);
        privacyDialog.setOnAppPrivacyListener(listener);
        // Auto-dismiss, back press, outside touch and drag are all off, so the popup closes only
        // when the agree or disagree button calls dismiss.
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setListener(new SimplePopupListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // Clearing the static reference lets the next call build a fresh dialog
                        // and stops holding the context it was created with.
                        privacyDialog = null;
                    }

                })
                .asCustom(privacyDialog)
                .showPopup();
    }

    private static boolean isAgreePrivacy() {
        // Defaults to false, so on a fresh install the dialog shows; disagreePrivacy writes false
        // again, so the dialog comes back on the next check.
        return PreferenceUtil.getBoolean(ApplicationUtils.getApplication(), "is_agree_protocol", false);
    }

    private static void agreePrivacy() {
        PreferenceUtil.setParam(ApplicationUtils.getApplication(), "is_agree_protocol", true);
    }

    private static void disagreePrivacy() {
        PreferenceUtil.setParam(ApplicationUtils.getApplication(), "is_agree_protocol", false);
    }

    @Override
    public void configViews() {
        super.configViews();
        // The binding wraps the llContainer view inside the layout returned by getImplLayoutId.
        binding = QloveAppPrivacyBinding.bind(findViewById(R.id.llContainer));
        initView();
    }

    private void initView() {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(PRIVACY_CONTENT);
        // Opens the user agreement page through the in-app browser route, with a title bar and the
        // preload flag set.
        ClickableSpan clickAgreement1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/qlove_base/page/browser_activity")
                        .withString("web_view_url", WebUtils.getWebUrl("agreement/dxUser.html"))
                        .withBoolean("has_title_bar", true)
                        .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super leaves the default link styling off, so there is no underline;
                // the color comes from the ForegroundColorSpan added below.
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };

        // Same as the first span, but it opens the privacy policy page.
        ClickableSpan clickAgreement2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/qlove_base/page/browser_activity")
                        .withString("web_view_url", WebUtils.getWebUrl("agreement/dxPolicy.html"))
                        .withBoolean("has_title_bar", true)
                        .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };

        // The end index is exclusive: for the eight-character agreement title found at index s,
        // the span covers s to s+8, brackets included.
        int userAgreeStart = PRIVACY_CONTENT.indexOf(HOST_KEY_WORDS);
        int userAgreeEnd = userAgreeStart + HOST_KEY_WORDS.length();
        int protocolStart = PRIVACY_CONTENT.indexOf(PRIVACY_KEY_WORDS);
        int protocolEnd = protocolStart + PRIVACY_KEY_WORDS.length();

        spanString.setSpan(clickAgreement1, userAgreeStart, userAgreeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickAgreement2, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPrivacy.setText(spanString);

        ForegroundColorSpan userColor = new ForegroundColorSpan(Color.parseColor("#FE444D"));
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#FE444D"));

        // Uses the same ranges as the clickable spans, so both titles get the same color.
        spanString.setSpan(userColor, userAgreeStart, userAgreeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(privacyColor, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The builder is set again now that it carries both the clickable spans and the color
        // spans.
        binding.tvPrivacy.setText(spanString);

        // The order is report, save consent, notify, then dismiss; the popup's dismiss listener
        // clears the static dialog after that.
        binding.tvAgree.setOnClickListener(v -> {
            reportEvent("first_window_yes_click");
            agreePrivacy();
            if (privacyListener != null) {
                privacyListener.onAgree();
            }
            dismiss();
        });

        binding.tvDisagree.setOnClickListener(v -> {
            reportEvent("first_window_no_click");
            disagreePrivacy();
            if (privacyListener != null) {
                privacyListener.onDisagree();
            }
            dismiss();
        });

        // The exposure event is reported each time initView runs.
        reportEvent("first_window_exposure");
    }

    private void setOnAppPrivacyListener(OnAppPrivacyListener listener) {
        this.privacyListener = listener;
    }

    private void reportEvent(String eventName) {
        new ReportUtils.Build()
                .event(eventName)
                .report();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.qlove_app_privacy;
    }
}
