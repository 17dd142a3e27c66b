/*
 * A bare container that inflates the personal-info tip layout into itself when constructed; it
 * holds no state or behavior beyond that, so its whole look comes from the layout resource.
 */
package com.minoto.biz.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.minoto.biz.personal.R;

public class PersonalInfoTips extends FrameLayout {

    public PersonalInfoTips(Context context) {
        this(context, null);
    }

    public PersonalInfoTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalInfoTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qlove_personal_info_tips, this, true);
    }
}
