/*
 * A single bottom-navigation tab inflated from qlove_bottom_tab: a label with a top icon, a
 * numeric badge and a simple red point. A selected or pressed tab paints its label with a
 * horizontal two-color gradient shader; otherwise the shader is removed and a fixed text color is
 * set.
 */
package com.minoto.qlove.app.love.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.biz.message.widget.RedDotView;
import com.minoto.qlove.app.love.R;

public class BottomTab extends FrameLayout {

    private TextView tvDesc;

    private RedDotView redDot;

    private View redPoint;

    /**
     * Gradient colors for the selected label; position places the first color at 0 and the second
     * at 1.
     */
    private int[] colors;

    private float[] position;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        colors = new int[] {Color.parseColor("#FF1270"), Color.parseColor("#FD583F")};
        position = new float[] {0, 1f};
        LayoutInflater.from(context).inflate(R.layout.qlove_bottom_tab, this, true);
        tvDesc = findViewById(R.id.tvDesc);
        redDot = findViewById(R.id.redDot);
        redPoint = findViewById(R.id.vRedPoint);
    }

    public void setDesc(int descRes, int iconRes) {
        tvDesc.setText(descRes);
        // The icon goes in the relative top slot at its intrinsic bounds.
        tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public void setRedDot(int count) {
        redDot.setUnreadCount(count);
    }

    public void setRedPoint(boolean isShow) {
        redPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setPressed(boolean pressed) {
        // A pressed tab shows the selected styling even when it is not selected; once released, it
        // goes back to its selection state.
        super.setPressed(pressed);
        setTextColor(pressed || isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(isSelected());
    }

    private void setTextColor(boolean selectedStatus) {
        if (selectedStatus) {
            float textSize = tvDesc.getPaint().getTextSize();
            // The gradient width is estimated as character count times text size, e.g. 2
            // characters at 30px span 0 to 60px; CLAMP keeps the end color beyond that.
            float maxWidth = tvDesc.getText().length() * textSize;
            LinearGradient gradient = new LinearGradient(0, 0, maxWidth, 0, colors, position, Shader.TileMode.CLAMP);
            tvDesc.getPaint().setShader(gradient);
            tvDesc.invalidate();

        } else {
            // The shader must be cleared, or it would override the text color set next.
            tvDesc.getPaint().setShader(null);
            tvDesc.setTextColor(0xFF5C5C5C);

        }
    }
}
