/*
 * Bottom chat popup where the user types a message, optionally starting with an @mention, and
 * posts it to the anchor's room. Once shown, it wires the input box, a 140-character counter,
 * sending by button or keyboard action, and a soft-keyboard listener. That listener broadcasts the
 * keyboard height on the bus and closes the popup when the keyboard hides. On dismiss it
 * unregisters the listener and posts a height of 0. Sending checks for double clicks, login and
 * empty text, then calls the chat API and reports a speak event on success.
 */
package com.minoto.liveroom.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.report.LiveRoomReport;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.impl.BottomPopupView;

public class ChatInputDialog extends BottomPopupView {

    private ChatEditText etInputView;
    private TextView tvSend;
    private TextView tvChatNumber;

    private long anchorQid;
    /**
     * Raw name without the @ prefix. It is empty when the popup is opened through showChat, and it
     * drives the report's type field.
     */
    private String atUserName;

    public ChatInputDialog(long anchorQid, Context context) {
        this("", anchorQid, context);
    }

    public ChatInputDialog(String atUserName, long anchorQid, Context context) {
        super(context);
        this.anchorQid = anchorQid;
        this.atUserName = atUserName;
    }

    public static void showChat(long anchorQid, Activity context) {
        new UPopup.Builder(context)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .enableDrag(false)
                .autoOpenSoftInput(true)
                .asCustom(new ChatInputDialog(anchorQid, context))
                .showPopup();
    }

    public static void showChatWithAt(String atUserName, long anchorQid, Context context) {
        new UPopup.Builder(context)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .enableDrag(false)
                .autoOpenSoftInput(true)
                .asCustom(new ChatInputDialog(atUserName, anchorQid, context))
                .showPopup();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_liveroom_chat_dialog;
    }


    @Override
    protected void doAfterShow() {
        super.doAfterShow();

        etInputView = findViewById(R.id.qlove_liveroom_et_chat_input);
        //设置输入框提示
        String hint = ApplicationUtils.getStartManager().getStringValue("chatContent", "和大家聊聊…");
        etInputView.setHint(hint);
        tvSend = findViewById(R.id.qlove_liveroom_chat_send);

        //字数最多140个
        tvChatNumber = findViewById(R.id.qlove_liveroom_tv_chat_number);

        if (!ObjectUtils.isEmpty(atUserName)) {
            etInputView.setAtUser(atUserName);
        }

        etInputView.setAfterTextChangedListener(s -> {
            if (s == null) {return; }

            // Setting the truncated text fires this listener again with length 140. That call
            // takes the else branch and writes the same counter. Example: pasting up to 150
            // characters keeps the first 140 and moves the caret to the end.
            int length = s.length();
            if (length > 140) {
                etInputView.setText(s.subSequence(0, 140));
                etInputView.setSelection(etInputView.getText().length());
                tvChatNumber.setText("140/140");
            } else {
                tvChatNumber.setText(length + "/" + 140);
            }
        });

        etInputView.setOnSendClickListener(v -> sendChat(v));
        tvSend.setOnClickListener(v -> sendChat(v));
        ClickUtils.applyPressedBgDark(tvSend);


        KeyboardUtils.showSoftInput(etInputView);

        // Needs the popup's context to be an Activity, here and in onDismiss. A height of 0 means
        // the keyboard closed, which closes the popup; the isDismiss check avoids dismissing
        // twice.
        KeyboardUtils.registerSoftInputChangedListener(((Activity) getContext()), height -> {

            BusUtils.post("TAG_SOFTINPUT_CHANGE_FROM_CHAT", height);
            if(height == 0 && !isDismiss()){
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) getContext()).getWindow());
        // Posting 0 tells bus listeners the keyboard is gone, even when the popup closed without a
        // keyboard change.
        BusUtils.post("TAG_SOFTINPUT_CHANGE_FROM_CHAT", 0);
    }

    private void sendChat(View v) {
        // Guards against repeated sends, keyed by the id of the view that triggered the send.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        if (!QuAccountManager.getInstance().isLogin()) {
            QuAccountManager.getInstance().login(getContext());
            return;
        }
        // The text includes any @mention prefix, so a message that consists only of the prefix is
        // not empty.
        final String chat = getComment();

        if (ObjectUtils.isEmpty(chat)) {
            QLoveToast.showRoomToast("发言不能为空～");
            return;
        }

        RoomApis.chat(anchorQid, chat)
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The popup closes only on success, so after a failure the text stays for
                        // another try. The report's type is 1 when the popup was opened with an
                        // @name, and 0 otherwise.
                        ChatInputDialog.this.dismiss();
                        long userId = QuAccountManager.getInstance().getLongUserId();
                        ReportUtils.createBuild()
                                .event("user_speak_success")
                                .appendExtendInfo("type", TextUtils.isEmpty(atUserName) ? "0" : "1")
                                .appendExtendInfo("user_type",LiveRoomReport.getReportRolById(userId)+"")
                                .report();
                    }
                });
    }

    private String getComment() {
        // Returns an empty string before the view is bound, which sendChat treats as an empty
        // message.
        if (etInputView == null || etInputView.getText() == null) {
            return "";
        }
        return etInputView.getText().toString();
    }

}
