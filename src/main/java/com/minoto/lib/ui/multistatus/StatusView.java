/*
 * A vertical LinearLayout, centred horizontally, that inflates a view-binding layout with an icon,
 * title, subtitle and button into itself. Its setters write straight to those child views.
 * StatusViewBuilder creates and configures instances of it.
 */
package com.minoto.lib.ui.multistatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.minoto.lib.ui.databinding.LibUiLayoutStatusViewBinding;

public class StatusView extends LinearLayout {
    private LibUiLayoutStatusViewBinding statusViewBinding;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        // Passing this as parent attaches the inflated children directly into this LinearLayout;
        // the binding is kept only to reach them.
        statusViewBinding = LibUiLayoutStatusViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setIcon(int iconId) {
        statusViewBinding.libUiStatusViewIcon.setImageResource(iconId);
    }

    public void setTitle(String title) {
        statusViewBinding.libUiStatusViewTitle.setText(title);
    }

    public void setSubtitle(String subTitle) {
        statusViewBinding.libUiStatusViewSubtitle.setText(subTitle);
    }

    public void setButtonContent(String buttonText) {
        statusViewBinding.libUiStatusViewButton.setText(buttonText);
    }

    /**
     * GONE also frees the child's layout space, so the remaining parts close up; each hide method
     * works the same way.
     */
    public void hideIcon(boolean hidden) {
        statusViewBinding.libUiStatusViewIcon.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void hideTitle(boolean hidden) {
        statusViewBinding.libUiStatusViewTitle.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void hideSubtitle(boolean hidden) {
        statusViewBinding.libUiStatusViewSubtitle.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void hideButton(boolean hidden) {
        statusViewBinding.libUiStatusViewButton.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * The wrapper lets a null listener through without failing. Setting any click listener also
     * makes the button clickable, so a null listener leaves a clickable button that does nothing.
     */
    public void setAction(View.OnClickListener listener) {
        statusViewBinding.libUiStatusViewButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
        });
    }
}
