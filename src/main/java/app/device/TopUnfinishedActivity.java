/*
 * Returns the topmost activity on an ActivityStack that is not finishing, skipping null entries,
 * or null if none qualifies.
 */
package app.device;

import com.tormelin.frame.activity.BaseActivity;

public class TopUnfinishedActivity extends ActivityStack.StackOperation<BaseActivity>{
    public final ActivityStack outer;

    public TopUnfinishedActivity(ActivityStack outer, ActivityStack enclosing) {
        enclosing.super();
        this.outer = outer;
    }

    @Override public BaseActivity compute() {
        // Indices run down from the size counter, not the list length.
        for (int i = outer.size - 1; i >= 0; i--) {
            BaseActivity activity = outer.stack.get(i);
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
