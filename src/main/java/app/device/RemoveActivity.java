/*
 * Removes the first occurrence of an activity from anywhere in an ActivityStack, not only the top,
 * and reports whether it was found.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class RemoveActivity extends ActivityStack.StackOperation<Boolean>{
    public final ActivityStack outer;
    public final BaseActivity activity;

    public RemoveActivity(ActivityStack outer, ActivityStack enclosing, BaseActivity activity) {
        enclosing.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override public Boolean compute() {
        boolean removed = outer.stack != null && outer.stack.remove(activity);
        // The size counter falls only when an element was actually removed; a miss or a null list
        // leaves it unchanged.
        if (removed) {
            outer.size--;
        }
        return removed;
    }
}
