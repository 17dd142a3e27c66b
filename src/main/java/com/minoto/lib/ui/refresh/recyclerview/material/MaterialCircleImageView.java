/*
 * Round white disc behind the material spinner, drawn as an oval ShapeDrawable background with a
 * raised elevation.
 */
package com.minoto.lib.ui.refresh.recyclerview.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The material spinner's round white disc, raised by a small elevation.
 */
public class MaterialCircleImageView extends AppCompatImageView {

    public MaterialCircleImageView(Context context) {
        this(context, null);
    }

    public MaterialCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The oval fills the view's bounds, so the disc is only round when the view is square.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.WHITE);
        ViewCompat.setBackground(this, circle);
        // Elevation is 4 dp turned into pixels, for example 12 px at density 3, and it casts a
        // shadow on API 21 and up.
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }
}
