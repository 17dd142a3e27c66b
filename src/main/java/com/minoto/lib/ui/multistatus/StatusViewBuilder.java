/*
 * Mutable settings for a StatusView. The setters store values and return this for chaining, and
 * build makes a new, fully configured view on each call. One builder can therefore produce many
 * independent views, but all of them share the same click listener object.
 */
package com.minoto.lib.ui.multistatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ObjectUtils;

public class StatusViewBuilder {
    /**
     * 0 means no icon: build then skips setIcon and the layout's own icon stays.
     */
    private int iconResId;
    private String title;
    private String subtitle;
    private String buttonContent;
    private boolean iconHidden;
    private boolean titleHidden;
    private boolean subtitleHidden;
    private boolean buttonHidden;
    private View.OnClickListener actionListener;

    public StatusViewBuilder setIcon(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public StatusViewBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public StatusViewBuilder setSubtitle(String subTitle) {
        this.subtitle = subTitle;
        return this;
    }

    public StatusViewBuilder setButtonContent(String buttonText) {
        this.buttonContent = buttonText;
        return this;
    }

    public StatusViewBuilder hideIcon(boolean iconHidden) {
        this.iconHidden = iconHidden;
        return this;
    }

    public StatusViewBuilder hideTitle(boolean isHide) {
        this.titleHidden = isHide;
        return this;
    }

    public StatusViewBuilder hideSubtitle(boolean isHide) {
        this.subtitleHidden = isHide;
        return this;
    }

    public StatusViewBuilder hideButton(boolean isHide) {
        buttonHidden = isHide;
        return this;
    }

    public StatusViewBuilder setAction(View.OnClickListener listener) {
        this.actionListener = listener;
        return this;
    }

    public StatusView build(Context context) {
        if (context == null) {
            // A null context is rejected up front, since a StatusView cannot be made without one.
            throw new RuntimeException("Context must be not empty");
        }
        StatusView statusView = new StatusView(context);
        // -1 is MATCH_PARENT for both sizes, so the view fills the MultipleStatusLayout, which
        // passes these params on in addView.
        statusView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (iconResId != 0) {
            statusView.setIcon(iconResId);
        }
        // A null or empty text is skipped, which keeps the text already in the inflated layout.
        if (!ObjectUtils.isEmpty(title)) {
            statusView.setTitle(title);
        }
        if (!ObjectUtils.isEmpty(subtitle)) {
            statusView.setSubtitle(subtitle);
        }
        if (!ObjectUtils.isEmpty(buttonContent)) {
            statusView.setButtonContent(buttonContent);
        }
        // The hide flags are always applied; they default to false, so every part is visible
        // unless hidden on purpose.
        statusView.hideIcon(iconHidden);
        statusView.hideTitle(titleHidden);
        statusView.hideSubtitle(subtitleHidden);
        statusView.hideButton(buttonHidden);
        statusView.setAction(actionListener);
        return statusView;
    }
}
