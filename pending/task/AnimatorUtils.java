/*
 * Stops a task, halting its animation first when it is a FadeAnimator, then releasing and
 * cancelling it; null is ignored.
 */
package task;

import work.FadeAnimator;
import work.NetworkTask;

public class AnimatorUtils {

    public static void cancelTask(NetworkTask task) {
        if (task == null) {
            return;
        }
        if (task instanceof FadeAnimator) {
            ((FadeAnimator) task).stopAnimation();
        }
        task.release();
        task.cancel();
    }
}
