/*
 * Center popup with a title, content, a confirm button and a close icon. Each setter stores its
 * value and pushes it to the view if configViews has already bound it. configViews binds the views
 * and then applies whatever was stored, so the setters work before or after the layout is
 * inflated. The confirm button runs the optional listener and then dismisses; the close icon only
 * dismisses.
 */
package com.minoto.biz.base.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoto.biz.base.R;
import com.uq.uilib.popup.impl.CenterPopupView;

/**
 * 通知弹窗
 */
public class NoticeCenterPopup extends CenterPopupView implements View.OnClickListener {
    private String title;
    private CharSequence content;
    /**
     * Default confirm label, kept unless setOk replaces it.
     */
    private String ok = "我知道了";

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOK;
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOkClick();
    }

    public NoticeCenterPopup(Context context) {
        super(context);
    }

    private ImageView ivClose;

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_base_notice_center_popup;
    }

    @Override
    public void configViews() {
        super.configViews();
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvOK = findViewById(R.id.tvOK);
        ivClose = findViewById(R.id.ivClose);
        tvOK.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Applies values stored by setters that were called before the views existed.
        setInnerTitle();
        setInnerContent();
        setInnerOK();
    }

    /**
     * The null check covers setter calls made before configViews has found the views, which the
     * three setInner methods share.
     */
    private void setInnerTitle() {
        TextView textView = tvTitle;
        if (textView == null) {
            return;
        }
        textView.setText(title);
    }

    private void setInnerContent() {
        TextView textView = tvContent;
        if (textView == null) {
            return;
        }
        textView.setText(content);
    }

    private void setInnerOK() {
        TextView textView = tvOK;
        if (textView == null) {
            return;
        }
        textView.setText(ok);
    }

    /**
     * 设置标题
     */
    public NoticeCenterPopup setTitle(String title) {
        this.title = title;
        setInnerTitle();
        return this;
    }

    /**
     * 设置内容
     */
    public NoticeCenterPopup setContent(CharSequence content) {
        this.content = content;
        setInnerContent();
        return this;
    }

    /**
     * 设置确认按钮文字
     */
    public NoticeCenterPopup setOk(String ok) {
        this.ok = ok;
        setInnerOK();
        return this;
    }

    /**
     * 设置点击mOkView的回调
     */
    public NoticeCenterPopup setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    /**
     * The OK listener runs before dismiss, so it fires while the popup is still open. The close
     * icon never calls it.
     */
    @Override
    public void onClick(View v) {
        if (v == tvOK) {
            if (onOkClickListener != null) {
                onOkClickListener.onOkClick();
            }
            dismiss();
        } else if (v == ivClose) {
            dismiss();
        }
    }
}
