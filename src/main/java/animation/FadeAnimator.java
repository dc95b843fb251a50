package animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A value animator whose update callbacks receive this wrapper.
 */
public class FadeAnimator {

    public interface AnimatorUpdateCallback {
        void onAnimationUpdate(FadeAnimator animation);
    }

    private final ValueAnimator animator;

    public FadeAnimator() {
        this(new ValueAnimator());
    }

    private FadeAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public static FadeAnimator ofFloat(float... values) {
        return new FadeAnimator(ValueAnimator.ofFloat(values));
    }

    /** Redraws a control whose pressed state was just set, so its pressed look shows at once. */
    public static void onPressedChanged(View view) {
        view.refreshDrawableState();
        view.invalidate();
    }

    public static FadeAnimator ofInt(int... values) {
        return new FadeAnimator(ValueAnimator.ofInt(values));
    }

    public void addUpdateListener(final AnimatorUpdateCallback callback) {
        if (callback != null) {
            animator.addUpdateListener(a -> callback.onAnimationUpdate(FadeAnimator.this));
        }
    }

    public void setUpdateCallback(AnimatorUpdateCallback callback) {
        animator.removeAllUpdateListeners();
        addUpdateListener(callback);
    }

    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public FadeAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setFloatValues(float... values) {
        animator.setFloatValues(values);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public Object getValue() {
        return animator.getAnimatedValue();
    }

    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

    /** Stops the animation and drops its listeners, so nothing holds the views they refer to. */
    public void release() {
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }
}
