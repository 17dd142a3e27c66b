package com.minoto.biz.personal.widget.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.minoto.biz.personal.databinding.QlovePersonalShakeTipPopBinding;

/**
 * The one-time bubble under a guest's avatar telling that a double tap shakes hands; a tap
 * outside it closes it.
 */
public class ShakeTips extends PopupWindow {

    public ShakeTips(Context context) {
        super(QlovePersonalShakeTipPopBinding.inflate(LayoutInflater.from(context)).getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
