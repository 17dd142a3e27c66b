/*
 * EditText for chat input that passes the keyboard's send action and every text change to optional
 * listeners, and can hold a fixed @mention prefix. Once setAtUser inserts the prefix, any
 * selection change inside it is pushed to the prefix's end. This keeps the caret out of the name
 * for as long as the text still starts with it.
 */
package com.minoto.liveroom.chat;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.blankj.utilcode.util.ObjectUtils;

public class ChatEditText extends AppCompatEditText {

    /**
     * The full prefix as inserted, including the @ and the trailing space. Null or empty means no
     * prefix handling.
     */
    private String atUserName;
    private OnSendClickListener onSendClickListener;
    private OnAfterTextChangedListener afterTextChangedListener;

    public ChatEditText(Context context) {
        this(context,null);
    }

    public  ChatEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        setOnEditorActionListener((v, actionId, event) -> {
            // Consumes the send action only when a listener is set. Otherwise it returns false, so
            // the editor's default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if(onSendClickListener != null){
                    onSendClickListener.onSend(v);
                    return true;
                }
            }
            return false;
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(afterTextChangedListener != null){
                    afterTextChangedListener.afterTextChanged(s);
                }
            }
        });

    }

    /**
     * 只能移动光标到at用户的右侧
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if(ObjectUtils.isEmpty(atUserName)){
            return;
        }

        // Example: the prefix "@Tom " has length 5, so a tap at offset 2 moves the caret to 5. The
        // nested call triggered by setSelection then sees selStart 5, which is not below 5, so it
        // stops. Deleting into the prefix makes startsWith fail, and the guard no longer applies.
        if (selStart <= length()
                && selEnd > 0
                && selStart < atUserName.length()
                && String.valueOf(getText()).startsWith(atUserName)) {
            setSelection(atUserName.length());
        }
    }

    /**
     * 设置@用户用户名
     */
    public void setAtUser(String userName){
        // Null or empty input is stored as is and leaves the text untouched. Otherwise the whole
        // text is replaced by the prefix and the caret is placed after it.
        this.atUserName = userName;
        if(TextUtils.isEmpty(userName)){
            return;
        }
        this.atUserName = "@"+userName+" ";
        setText(atUserName);
        setSelection(atUserName.length());
    }


    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setAfterTextChangedListener(OnAfterTextChangedListener afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    public interface OnSendClickListener {
        void onSend(View v);
    }

    public interface OnAfterTextChangedListener {
        void afterTextChanged(Editable s);
    }


}
