/*
 * Returns the topmost activity on an ActivityStack that the given predicate accepts, or null if
 * none does.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class FindActivity extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;
    public final ActivityStack.ActivityStackPredicate predicate;

    public FindActivity(ActivityStack outer, ActivityStack enclosing, ActivityStack.ActivityStackPredicate predicate) {
        enclosing.super();
        this.outer = outer;
        this.predicate = predicate;
    }

    @Override public BaseActivity compute() {
        // Bounds come from the list's own size, not the stack's size counter, so every stored
        // element is scanned.
        final int length = outer.stack.size();
        if (length > 0) {
            // Search from the top of the stack down.
            for (int i = length - 1; i >= 0; i--) {
                BaseActivity a = outer.stack.get(i);
                // The predicate receives each element as stored, so it must cope with any null
                // entry.
                if (predicate.test(a)) {
                    return a;
                }
            }
        }
        return null;
    }
}
