package anim;

import animation.FadeAnimator;

/**
 * Null-safe stopping of screen animators (called when a screen goes away).
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    public static void cancel(FadeAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    public static void release(FadeAnimator animator) {
        if (animator != null) {
            animator.release();
        }
    }
}
