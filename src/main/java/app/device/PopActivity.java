/*
 * Removes and returns the top activity of an ActivityStack, keeping its size counter in step with
 * the list.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class PopActivity extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;

    public PopActivity(ActivityStack outer, ActivityStack enclosing) {
        enclosing.super();
        this.outer = outer;
    }

    @Override public BaseActivity compute() {
        BaseActivity activity = null;
        // A null or empty list returns null and leaves the size counter untouched.
        if (outer.stack != null && !outer.stack.isEmpty()) {
            activity = outer.stack.pop();
        }
        if (activity != null) {
            outer.size--;
        }
        return activity;
    }
}
