// Stand-in for the support library's dynamic-animation (not served on Maven Central): a property
// animation of a view that tells its end listeners when it has finished.
package android.support.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A view property the animation drives. */
    public abstract static class ViewProperty {
        abstract void set(View view, float value);
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        void set(View view, float value) {
            view.setTranslationX(value);
        }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final List<OnAnimationEndListener> endListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
        return (T) this;
    }

    public abstract void start();
}
