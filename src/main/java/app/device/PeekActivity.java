/*
 * Returns the activity on top of an ActivityStack without removing it, or null when the list is
 * null or empty; the size counter is neither read nor changed.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class PeekActivity extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;

    public PeekActivity(ActivityStack outer, ActivityStack enclosing) {
        enclosing.super();
        this.outer = outer;
    }

    @Override public BaseActivity compute() {
        BaseActivity activity = null;
        if (outer.stack != null && !outer.stack.isEmpty()) {
            activity = outer.stack.peek();
        }
        return activity;
    }
}
