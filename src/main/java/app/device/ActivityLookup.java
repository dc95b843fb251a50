/*
 * Wraps ActivityStack.lookupActivity as a stack operation bound to the enclosing stack through
 * enclosing.super(), returning whatever that lookup yields for the given activity.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class ActivityLookup extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;
    public final BaseActivity activity;

    public ActivityLookup(ActivityStack outer, ActivityStack enclosing, BaseActivity activity) {
        enclosing.super();
        this.outer = outer;
        this.activity = activity;
    }

    @Override public BaseActivity compute() {
        return outer.lookupActivity(activity);
    }
}
