/*
 * Pushes an activity onto an ActivityStack, raises its size counter by one, and returns the pushed
 * activity.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class PushActivity extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;
    public final BaseActivity activity;

    public PushActivity(ActivityStack outer, ActivityStack enclosing, BaseActivity activity) {
        enclosing.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override public BaseActivity compute() {
        outer.lookupActivity(activity);
        outer.size++;
        // Stack.push returns its argument, so the result is the activity passed in; a null list
        // gives null.
        return outer.stack != null ? outer.stack.push(activity) : null;
    }
}
