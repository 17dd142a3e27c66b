/*
 * Material load-more footer drawing a CircularProgressDrawable in an ImageView. Pulling sets the
 * drawable's rotation in proportion to the pull distance, onLoadMore spins it, and onComplete
 * stops it and shrinks the image to nothing over 150 ms. onReset restores trim, arrow and full
 * scale so the next pull starts from a visible indicator.
 */
package com.minoto.lib.ui.refresh.recyclerview.material;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.core.SwipeLoadMoreTrigger;
import com.minoto.lib.ui.refresh.core.SwipeTrigger;

public class MaterialLoadMoreFooterView extends ConstraintLayout implements SwipeLoadMoreTrigger,
        SwipeTrigger {

    private ImageView imageView;
    private CircularProgressDrawable circularProgressDrawable;
    /**
     * Trim range applied on each reset: the arc covers 0 to 0.8 of the circle.
     */
    private final float startTrim = 0.0f;
    private final float endTrim = .8f;

    public MaterialLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lib_ui_material_footer, this, true);
    }

    public MaterialLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public MaterialLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every other method uses the image view and drawable, which are set only here.
        imageView = findViewById(R.id.imageView);
        circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(getContext(),
                R.color.lib_ui_progressColor));

        imageView.setImageDrawable(circularProgressDrawable);
        // Resets to the starting look so the first pull begins at full scale.
        onReset();
    }

    @Override
    public void onPrepare() {
        //准备刷新

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        int offsetToLoadMore = getHeight();

        if (isComplete) {
            circularProgressDrawable.setProgressRotation(1f);
        } else {
            // The magnitude is used since a load-more pull gives negative offsets: with height 100
            // and y -40, 40 is not over 100 and -40 < 100, so rotation is 0.4.
            float originY = Math.abs(y);
            if (originY > offsetToLoadMore) {
                //刷新动画处于完成时的状态
                circularProgressDrawable.setProgressRotation(1f);
            } else if (y < offsetToLoadMore) {
                float indicatorTrim = 1f * originY / offsetToLoadMore;
                circularProgressDrawable.setProgressRotation(indicatorTrim);
            }
        }

    }


    @Override
    public void onLoadMore() {
        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circularProgressDrawable.setArrowEnabled(false);
        circularProgressDrawable.start();
    }

    @Override
    public void onRelease() {

    }

    void setAnimationProgress(float progress) {
        imageView.setScaleX(progress);
        imageView.setScaleY(progress);
    }

    void startScaleDownAnimation() {
        Animation scaleDown = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // interpolatedTime runs 0 to 1 across the 150 ms, so the scale falls from 1 to 0
                // and stays at 0 until onReset sets it back.
                setAnimationProgress(1 - interpolatedTime);
            }
        };
        scaleDown.setDuration(150);
        imageView.clearAnimation();
        imageView.startAnimation(scaleDown);
    }

    @Override
    public void onComplete() {
        circularProgressDrawable.stop();
        startScaleDownAnimation();
    }

    @Override
    public void onReset() {
        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circularProgressDrawable.setStartEndTrim(startTrim, endTrim);
        circularProgressDrawable.setArrowEnabled(false);
        setAnimationProgress(1.0f);
    }
}
