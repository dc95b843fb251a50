/*
 * Reports whether any activity on an ActivityStack is an instance of the given class, subclasses
 * included, scanning from the top.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class HasActivityOfClass extends ActivityStack.StackOperation<Boolean>{
    public final ActivityStack outer;
    public final Class type;

    public HasActivityOfClass(ActivityStack outer, ActivityStack enclosing, Class type) {
        enclosing.super();
        this.outer = outer;
        this.type = type;
    }

    @Override public Boolean compute() {
        // Indices come from the stack's size counter, not the list itself.
        final int length = outer.size;
        if (length > 0) {
            for (int i = length - 1; i >= 0; i--) {
                BaseActivity a = outer.stack.get(i);
                // A null type or a null entry never matches, so a null type always yields false.
                if (a != null && type != null && type.isInstance(a)) {
                    return true;
                }
            }
        }
        return false;
    }
}
