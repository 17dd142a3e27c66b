// Stand-in for the support library's dynamic-animation (not served on Maven Central): a damped
// spring from the start value to the final one, run on a ValueAnimator.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final View view;
    private final ViewProperty property;
    private final float finalValue;
    private final SpringForce spring = new SpringForce();
    /**
     * Defaults to 0 here; the library starts from the property's current value when no start value
     * is set.
     */
    private float startValue;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.finalValue = finalPosition;
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    @Override
    public void start() {
        double omega = Math.sqrt(spring.stiffness);
        double zeta = spring.dampingRatio;
        long duration = (long) (1000 * 4 / Math.max(zeta * omega, 0.5));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, duration / 1000f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            double t = (float) a.getAnimatedValue();
            double omegaD = omega * Math.sqrt(Math.max(1 - zeta * zeta, 0));
            double offset = (startValue - finalValue) * Math.exp(-zeta * omega * t) * Math.cos(omegaD * t);
            property.set(view, (float) (finalValue + offset));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                property.set(view, finalValue);
                for (OnAnimationEndListener listener : endListeners) {
                    // Listeners always get canceled false and velocity 0 here, unlike the library,
                    // which reports the actual end velocity.
                    listener.onAnimationEnd(SpringAnimation.this, false, finalValue, 0f);
                }
            }
        });
        animator.start();
    }
}
