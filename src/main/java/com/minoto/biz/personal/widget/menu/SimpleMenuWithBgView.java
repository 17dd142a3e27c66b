/*
 * A menu card built on ConstraintLayout that inflates a bound layout into itself, with a
 * background image, a title and a description. Its setters write directly to those views, and the
 * background is loaded from a URL string.
 */
package com.minoto.biz.personal.widget.menu;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.minoto.biz.personal.databinding.QlovePersonalLayoutViewSimpleMenuWithBgBinding;

public class SimpleMenuWithBgView extends ConstraintLayout {

    private QlovePersonalLayoutViewSimpleMenuWithBgBinding mBinding;

    public SimpleMenuWithBgView(Context context) {
        super(context);
        init(context);
    }

    public SimpleMenuWithBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleMenuWithBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBinding = QlovePersonalLayoutViewSimpleMenuWithBgBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setTitle(String title, @ColorInt int color) {
        mBinding.tvTitle.setText(title);
        mBinding.tvTitle.setTextColor(color);
    }

    /**
     * Changes only the text; the title keeps whatever color the layout or an earlier call gave it.
     */
    public void setTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    public void setDesc(String desc, @ColorInt int color) {
        mBinding.tvDesc.setText(desc);
        mBinding.tvDesc.setTextColor(color);
    }

    /**
     * Like the title overload, this leaves the description's current text color in place.
     */
    public void setDesc(String desc) {
        mBinding.tvDesc.setText(desc);
    }

    /**
     * The image view loads the URL itself through setImage, and this method does not check the
     * string.
     */
    public void setBgImg(String url) {
        mBinding.ivBg.setImage(url);
    }

}
