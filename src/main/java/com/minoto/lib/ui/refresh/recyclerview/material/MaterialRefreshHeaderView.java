/*
 * Material pull-to-refresh header showing a CircularProgressDrawable inside a
 * MaterialCircleImageView. As the header is pulled down, the drawable's rotation and alpha grow
 * with the pull distance up to the header height; onRefresh starts the spin. onComplete stops it
 * and shrinks and fades the circle over 150 ms, and onReset restores visibility, arrow, full scale
 * and full alpha for the next pull.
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

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.core.SwipeRefreshTrigger;
import com.minoto.lib.ui.refresh.core.SwipeTrigger;

public class MaterialRefreshHeaderView extends ConstraintLayout implements SwipeRefreshTrigger,
        SwipeTrigger {

    private MaterialCircleImageView circleImageView;
    private CircularProgressDrawable circularProgressDrawable;
    private final float startTrim = 0.0f;
    private final float endTrim = .8f;

    public MaterialRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lib_ui_material_header, this, true);
    }

    public MaterialRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MaterialRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        circleImageView = findViewById(R.id.materialCircleImageView);
        circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(getContext(),
                R.color.lib_ui_progressColor));
        circleImageView.setImageDrawable(circularProgressDrawable);
        // Every callback uses the drawable and circle view set here, so the reset puts them in
        // their pull-start state right away.
        onReset();


    }

    @Override
    public void onRefresh() {
        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circularProgressDrawable.setArrowEnabled(false);
        circularProgressDrawable.start();

    }


    private Animation startAlphaAnimation(final int startingAlpha,
                                          final int endingAlpha) {

        Animation alpha = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Linear step between the two alphas, e.g. from 0 to 255 at interpolatedTime 0.5
                // gives 127.
                int alpha = (int) (startingAlpha + ((endingAlpha - startingAlpha)
                        * interpolatedTime));
                setAlphaProgress(alpha);
            }
        };

        // Runs for 300 ms and replaces any animation running on the circle; the Animation is also
        // returned to the caller.
        alpha.setDuration(300);
        circleImageView.clearAnimation();
        circleImageView.startAnimation(alpha);

        return alpha;
    }

    /**
     * Changes the drawable's alpha only; the view's own alpha is left as is.
     */
    private void setAlphaProgress(int alpha) {

        circularProgressDrawable.setAlpha(alpha);
    }

    private void setAnimationProgress(float progress) {
        circleImageView.setScaleX(progress);
        circleImageView.setScaleY(progress);
    }

    void startScaleDownAnimation() {

        Animation scaleDown = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Scale and drawable alpha fall together, e.g. at interpolatedTime 0.5 scale is
                // 0.5 and alpha 127.
                setAnimationProgress(1 - interpolatedTime);
                setAlphaProgress((int) ((1 - interpolatedTime) * 255));
            }
        };
        scaleDown.setDuration(150);
        circleImageView.clearAnimation();
        circleImageView.startAnimation(scaleDown);
    }


    @Override
    public void onPrepare() {
        //准备刷新;
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        int offsetToRefresh = getHeight();

        if (isComplete) {
            circularProgressDrawable.setProgressRotation(1f);
            setAlphaProgress(255);
        } else {
            // Positive y is the downward pull; with height 200 and y 50 the trim is 0.25 and alpha
            // (int) 63.75 = 63. At exactly y == height neither branch runs and the last values
            // stay.
            if (y > offsetToRefresh) {
                //刷新动画处于完成时的状态
                circularProgressDrawable.setProgressRotation(1f);
                setAlphaProgress(255);
            } else if (y < offsetToRefresh) {
                float indicatorTrim = 1f * y / offsetToRefresh;
                circularProgressDrawable.setProgressRotation(indicatorTrim);

                setAlphaProgress((int) (indicatorTrim * 255));

            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        circularProgressDrawable.stop();
        startScaleDownAnimation();
    }

    @Override
    public void onReset() {
        circleImageView.setVisibility(VISIBLE);
        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circularProgressDrawable.setStartEndTrim(startTrim, endTrim);
        // Unlike onRefresh, the arrow is shown while pulling.
        circularProgressDrawable.setArrowEnabled(true);
        // Undoes startScaleDownAnimation, which leaves the circle at scale 0 and the drawable at
        // alpha 0.
        setAnimationProgress(1.0f);
        setAlphaProgress(255);
    }
}
