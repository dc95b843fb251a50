package anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Animates several properties of one view together; startDelay applies when it is started.
 */
public class PropertyAnimator {

    public final ObjectAnimator animator;
    public long startDelay;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static PropertyAnimator ofHolders(View view, ValuesHolder... holders) {
        PropertyValuesHolder[] values = new PropertyValuesHolder[holders.length];
        for (int i = 0; i < holders.length; i++) {
            values[i] = holders[i].holder;
        }
        return new PropertyAnimator(ObjectAnimator.ofPropertyValuesHolder(view, values));
    }

    public PropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.setStartDelay(startDelay);
        animator.start();
    }
}
