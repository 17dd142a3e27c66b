/*
 * Shows a centered warning popup over a shadowed background, with the caller's message or, if none
 * is given, a built-in default text. showDialog builds, configures and shows it in one call.
 * setContent has to run before the popup is shown, because doAfterShow is where the stored text is
 * copied into the view. doAfterShow is also where the text and icon close views are wired to
 * dismiss the popup.
 */
package com.minoto.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.liveroom.R;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.CenterPopupView;

public class WarningDialog extends CenterPopupView {

    private String contentStr = "您的房间存在违规行为，已被超管警告，请自觉遵守开播规范";

    public static void showDialog(Context context, String content) {

        WarningDialog dialog = new WarningDialog(context).setContent(content);
        UPopup.Builder dialogBuilder = new UPopup.Builder(context)
                .hasShadowBg(true);
        dialogBuilder.asCustom(dialog).showPopup();
    }

    public WarningDialog(Context context) {
        super(context);
    }


    public WarningDialog setContent(String content) {
        contentStr = ObjectUtils.getOrDefault(content, contentStr);
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_warning_dialog;
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();

        TextView close = findViewById(R.id.qlove_liveroom_tv_warning_cancel);
        View closeIv = findViewById(R.id.qlove_liveroom_iv_warning_cancel);
        TextView contentTextView = findViewById(R.id.qlove_liveroom_tv_warning_content);
        contentTextView.setText(contentStr);

        close.setOnClickListener(v -> dismiss());
        closeIv.setOnClickListener(v -> dismiss());

        ClickUtils.applyPressedViewScale(closeIv, close);
    }

}
