/*
 * Returns the activity a given offset below the top of an ActivityStack, or null when the stack is
 * empty or the offset falls outside it.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class ActivityAt extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;
    public final int offset;

    public ActivityAt(ActivityStack outer, ActivityStack enclosing, int offset) {
        enclosing.super();
        this.outer = outer;
        this.offset = offset;
    }

    @Override public BaseActivity compute() {
        if (outer.size > 0) {
            // Offset 0 means the top: with size 4 and offset 1, desired is 4 - 1 - 1 = 2.
            final int desired = outer.size - offset - 1;
            if (desired >= 0 && desired < outer.size) {
                return outer.stack.get(desired);
            }
        }
        return null;
    }
}
