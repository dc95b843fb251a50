/*
 * Forwards activity-stack queries and finish calls to the app.device.ActivityStack singleton and
 * narrows each returned activity from com.tormelin.frame.activity.BaseActivity to
 * com.tormelin.BaseActivity. Whenever the stack returns an activity that is not a
 * com.tormelin.BaseActivity, the helper returns null, the same as for no result. Predicate lookups
 * go through findActivity, which wraps an ActivityPredicate in the stack's own predicate type;
 * hasActivityMatching is built on it. A shared instance comes from getInstance, and every call
 * reads ActivityStack.getInstance() afresh.
 */
package com.tormelin.common;

import com.tormelin.BaseActivity;

import app.device.ActivityStack;
import app.util.ActivityUtils;

@Deprecated
public class ActivityStackHelper {
    public static ActivityStackHelper instance;
    public boolean enabled = false;

    /**
     * Synchronized so that two threads making the first call cannot each create their own
     * instance.
     */
    public static synchronized ActivityStackHelper getInstance() {
        if (instance == null) {
            instance = new ActivityStackHelper();
        }
        return instance;
    }

    /**
     * Reads a static flag on app.util.ActivityUtils and does not depend on this helper's instance.
     */
    public static boolean isAppEnabled() {
        return ActivityUtils.enabled;
    }

    public void finishAll() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * A null predicate matches the first activity ActivityStack.findActivity reports, so this
     * returns true whenever that activity is a com.tormelin.BaseActivity.
     */
    public boolean hasActivityMatching(ActivityPredicate predicate) {
        return findActivity(predicate) != null;
    }

    public void recycleAll() {
        ActivityStack.getInstance().recycleAll();
    }

    public void finishTop() {
        ActivityStack.getInstance().finishTop();
    }

    public int getActivityCount() {
        return ActivityStack.getInstance().getActivityCount();
    }

    public boolean containsClass(Class<?> clazz) {
        return ActivityStack.getInstance().containsClass(clazz);
    }

    /**
     * Returns null both for an empty stack and for a top activity that is not a
     * com.tormelin.BaseActivity, so callers cannot tell the two apart.
     */
    public BaseActivity getTopActivity() {
        com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity getActivityAt(int index) {
        // The index goes to ActivityStack unchanged; as in getTopActivity, a result of another
        // type comes back as null.
        com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().getActivityAt(index);
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity findActivity(final ActivityPredicate predicate) {
        // Adapts the caller's predicate to ActivityStack's predicate type, so the stack's search
        // applies the predicate to each activity it tests.
        ActivityStack.ActivityStackPredicate item = new ActivityStack.ActivityStackPredicate() {
            @Override
            public boolean matches(com.tormelin.frame.activity.BaseActivity activity) {
                // The type check comes before the predicate so the predicate only ever sees
                // com.tormelin.BaseActivity instances.
                return predicate == null || (activity instanceof BaseActivity && predicate.test((BaseActivity) activity));
            }
        };
        // Null when the stack finds no match, and also when the match is not a
        // com.tormelin.BaseActivity, which can only happen with a null predicate.
        com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().findActivity(item);
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity getForegroundActivity() {
        com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().getForegroundActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity getRootActivity() {
        com.tormelin.frame.activity.BaseActivity activity = ActivityStack.getInstance().getRootActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity getAboveActivity(BaseActivity activity) {
        com.tormelin.frame.activity.BaseActivity aboveActivity = ActivityStack.getInstance().getAboveActivity(activity);
        return aboveActivity instanceof BaseActivity ? (BaseActivity) aboveActivity : null;
    }

    public final BaseActivity getBelowActivity(BaseActivity activity) {
        // The local is named aboveActivity here and in getSiblingActivity, but it holds the below
        // or sibling result from the stack.
        com.tormelin.frame.activity.BaseActivity aboveActivity = ActivityStack.getInstance().getBelowActivity(activity);
        return aboveActivity instanceof BaseActivity ? (BaseActivity) aboveActivity : null;
    }

    public BaseActivity getSiblingActivity(BaseActivity activity) {
        com.tormelin.frame.activity.BaseActivity aboveActivity = ActivityStack.getInstance().getSiblingActivity(activity);
        return aboveActivity instanceof BaseActivity ? (BaseActivity) aboveActivity : null;
    }

    public boolean containsActivity(BaseActivity activity) {
        return ActivityStack.getInstance().containsActivity(activity);
    }

    /**
     * When a non-null predicate is passed to findActivity, test only ever receives activities
     * already checked to be com.tormelin.BaseActivity.
     */
    public interface ActivityPredicate {
        boolean test(BaseActivity activity);
    }
}
