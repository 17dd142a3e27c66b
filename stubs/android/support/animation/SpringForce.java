// Stand-in for the support library's dynamic-animation (not served on Maven Central): the spring
// of a SpringAnimation.
package android.support.animation;

public final class SpringForce {
    float dampingRatio = 0.5f;
    float stiffness = 1500f;

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }
}
