package app.device;

import com.tormelin.frame.activity.BaseActivity;

import java.util.Stack;

/**
 * The app's open activities, oldest first: each {@link BaseActivity} pushes itself when it is
 * created and removes itself when it is destroyed. Every read and change runs as a
 * {@link StackOperation} under the stack's lock; {@code size} tracks the stack's size.
 * (Written for the missing class; it waits here with BaseActivity, which it names.)
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    Stack<BaseActivity> stack = new Stack<>();
    int size;
    /** Set while the app closes all its activities on exit. */
    public boolean exiting;

    public interface ActivityStackPredicate {
        boolean matches(BaseActivity activity);

        default boolean test(BaseActivity activity) {
            return matches(activity);
        }
    }

    public interface ActivityMatcher extends ActivityStackPredicate {
    }

    public interface Filter extends ActivityStackPredicate {
        boolean accept(BaseActivity activity);

        @Override
        default boolean matches(BaseActivity activity) {
            return accept(activity);
        }
    }

    public interface ActivityFilter extends Filter {
    }

    /** One read or change of the stack; {@link #run()} computes it under the stack's lock. */
    public abstract class StackOperation<T> {
        public abstract T compute();

        public final T run() {
            synchronized (ActivityStack.this) {
                return compute();
            }
        }
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static ActivityStack getStack() {
        return INSTANCE;
    }

    /** The class names of the open activities, oldest first, for crash reports. */
    public static String serialize() {
        StringBuilder sb = new StringBuilder();
        synchronized (INSTANCE) {
            for (BaseActivity activity : INSTANCE.stack) {
                if (sb.length() > 0) sb.append(" > ");
                sb.append(activity == null ? "null" : activity.getClass().getSimpleName());
            }
        }
        return sb.toString();
    }

    /** Drops the activities that are already finishing. */
    public static void clear() {
        synchronized (INSTANCE) {
            for (int i = INSTANCE.stack.size() - 1; i >= 0; i--) {
                BaseActivity activity = INSTANCE.stack.get(i);
                if (activity == null || activity.isFinishing()) {
                    INSTANCE.stack.remove(i);
                    INSTANCE.size--;
                }
            }
        }
    }

    public BaseActivity push(BaseActivity activity) {
        return new PushActivity(this, this, activity).run();
    }

    public boolean remove(BaseActivity activity) {
        return new RemoveActivity(this, this, activity).run();
    }

    public BaseActivity pop() {
        return new PopActivity(this, this).run();
    }

    /** The activity itself when it is in the stack, else null. */
    public synchronized BaseActivity lookupActivity(BaseActivity activity) {
        return stack.contains(activity) ? activity : null;
    }

    public int size() {
        return size;
    }

    public int getActivityCount() {
        return size;
    }

    public synchronized BaseActivity get(int index) {
        return index >= 0 && index < stack.size() ? stack.get(index) : null;
    }

    public BaseActivity getTopActivity() {
        return new PeekActivity(this, this).run();
    }

    /** The topmost activity that is not finishing. */
    public BaseActivity getForegroundActivity() {
        return new TopUnfinishedActivity(this, this).run();
    }

    public BaseActivity getRootActivity() {
        return get(0);
    }

    /** The activity offset places below the top (0 is the top). */
    public BaseActivity getActivityAt(int offset) {
        return new ActivityAt(this, this, offset).run();
    }

    public BaseActivity findActivity(ActivityStackPredicate predicate) {
        return new FindActivity(this, this, predicate).run();
    }

    public BaseActivity find(ActivityStackPredicate predicate) {
        return findActivity(predicate);
    }

    public synchronized BaseActivity getAboveActivity(BaseActivity activity) {
        int index = stack.indexOf(activity);
        return index >= 0 && index + 1 < stack.size() ? stack.get(index + 1) : null;
    }

    public synchronized BaseActivity getBelowActivity(BaseActivity activity) {
        int index = stack.indexOf(activity);
        return index > 0 ? stack.get(index - 1) : null;
    }

    /** The activity below, or if there is none the one above. */
    public BaseActivity getSiblingActivity(BaseActivity activity) {
        BaseActivity below = getBelowActivity(activity);
        return below != null ? below : getAboveActivity(activity);
    }

    public boolean containsActivity(BaseActivity activity) {
        return new ActivityLookup(this, this, activity).run() != null;
    }

    public boolean containsClass(Class<?> type) {
        return new HasActivityOfClass(this, this, type).run();
    }

    public void finishAll() {
        BaseActivity activity;
        while ((activity = pop()) != null) activity.finish();
    }

    /** Finishes every activity but the top one. */
    public void recycleAll() {
        BaseActivity top = getTopActivity();
        finishActivities(activity -> activity != top);
    }

    public void finishTop() {
        BaseActivity top = pop();
        if (top != null) top.finish();
    }

    public void finishActivities(ActivityStackPredicate predicate) {
        BaseActivity activity;
        while ((activity = findActivity(predicate)) != null) {
            remove(activity);
            activity.finish();
        }
    }
}
