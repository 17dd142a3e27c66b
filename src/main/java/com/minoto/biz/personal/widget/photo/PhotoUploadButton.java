/*
 * A vertical, centered button cell for the photo strip that inflates its content layout into
 * itself and draws a rounded, dashed outline as its background.
 */
package com.minoto.biz.personal.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutPhotoUoloadButtonBinding;

public class PhotoUploadButton extends LinearLayout {

    public PhotoUploadButton(Context context) {
        this(context, null);
    }

    public PhotoUploadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoUploadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The binding is not kept; the inflated children are attached to this view and are not
        // changed afterwards.
        QlovePersonalLayoutPhotoUoloadButtonBinding.inflate(LayoutInflater.from(context), this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The outline has a 4dp corner radius and a 1dp stroke broken into 8dp dashes with 8dp
        // gaps. Each size is converted to pixels for the current screen density.
        setBackground(new DrawableCreator.Builder()
                .setCornersRadius(ScreenUtil.dp2px(4))
                .setStrokeWidth(ScreenUtil.dp2px(1))
                .setStrokeDashGap(ScreenUtil.dp2px(8))
                .setStrokeDashWidth(ScreenUtil.dp2px(8))
                .setStrokeColor(0xffe3e3e3)
                .build());
    }


}
