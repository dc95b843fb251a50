/*
 * Hosts child activities inside one container view through a LocalActivityManager, and keeps a
 * stack of named entries per stack id for back navigation. openActivityNamed is the central path:
 * it names the child, posts a stack push to the UI thread, and destroys any pending child. It then
 * hides or removes the current child's view, starts the new child and adds its root view to the
 * container. popActivity and finishToRoot trim the stack and reopen the remaining top entry
 * through openEntry, which calls openActivityNamed with reorder set. Lifecycle callbacks are
 * forwarded to the local manager and to a LifecycleRegistry, and ActivityGroupHelper lets a child
 * reach its parent group or fall back to a normal startActivity.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tormelin.common.CallbackRegistry;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

import stat.StatHelper;
import app.device.DeviceUtils2;

@TargetApi(9)
public abstract class AbstractActivityGroup extends AbsActivityGroup implements AnimatedActivity,
        LifecycleOwner {

    /**
     * Name of a child marked for destruction, set by popActivity or setActivityName. The next
     * openActivityNamed call destroys that child, posts its removal from the stack and clears this
     * field.
     */
    public String pendingActivityName;
    public static final String ACTIVITY_NAME_KEY = "activity_name";

    /**
     * Bundle key read as a boolean when opening. True plays the from-left enter animation instead
     * of the from-right one, and only when swipe-back is enabled.
     */
    public static String ANIMATE_TO_LEFT_KEY = "animate_to_left";
    /**
     * Keyed by stack id and created in onCreate, so getActivityNameStack returns null before then
     * and every stack operation does nothing.
     */
    public SparseArray<Stack<ActivityEntry>> activityNameStacks;
    /**
     * Filled lazily from getLocalActivityManager in onPause, onResume or openActivityNamed, and
     * set to null in onDestroy.
     */
    public LocalActivityManager localActivityManager;
    /**
     * Fetched from getContentContainer on the first open and reused afterwards.
     */
    public ViewGroup container;

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Both animations are loaded once, on first use by the play methods, and cached; the from-left
     * animation is loaded again on every call.
     */
    public Animation rightOutAnimation = null;
    public Animation rightInAnimation = null;

    /**
     * Consulted by ActivityGroupHelper.launchActivity; returning false makes the helper start the
     * class as a normal activity instead of hosting it here.
     */
    public boolean isActivityAllowed(Class<? extends Activity> activityClass) {
        return true;
    }

    /**
     * Checked after each open: true gives the container focus, false makes it unfocusable and
     * clears its focus.
     */
    public boolean shouldRequestFocus(Class activityClass) {
        return true;
    }

    /**
     * True only when the current stack holds at least two entries, because the bottom entry is
     * never popped.
     */
    public boolean canGoBack() {
        Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
        return hasMultipleEntries(nameStack);
    }

    public boolean hasMultipleEntries(Stack<ActivityEntry> nameStack) {
        return nameStack != null && nameStack.size() > 1;
    }

    public final void playExitAnimation(View view) {
        if (rightOutAnimation == null) {
            rightOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.tormelin.frame.R.anim.push_right_out);
        }
        view.startAnimation(rightOutAnimation);
    }

    public final void playEnterAnimation(View view) {
        if (rightInAnimation == null) {
            rightInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.tormelin.frame.R.anim.in_from_right);
        }
        view.startAnimation(rightInAnimation);
    }

    public final void playEnterLeftAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.tormelin.frame.R.anim.in_from_left));
    }

    /**
     * Child root views are added to and removed from this group.
     */
    protected abstract ViewGroup getContentContainer();

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        StatHelper.attach(this);
        // Must exist before any stack lookup; see getActivityNameStack.
        activityNameStacks = new SparseArray<Stack<ActivityEntry>>();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * Pops every entry except the bottom one, posts destruction of each popped child, then reopens
     * the bottom entry. Example: with stack [A,B,C] the size is 3, so the loop runs for i=2 and
     * i=1, popping C and then B; [A] remains and A is reopened. An empty or missing stack leaves
     * everything unchanged.
     */
    public void finishToRoot() {
        Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
        if (nameStack != null) {
            int size = nameStack.size();
            if (size > 0) {
                for (int i = size - 1; i > 0; i--) {
                    ActivityEntry entry = nameStack.pop();
                    if (entry != null) {
                        destroyLocalActivity(localActivityManager, entry.name, true);
                    }
                }

                ActivityEntry entry = nameStack.firstElement();
                openEntry(entry);
            }
        }
    }

    /**
     * Linear scan by entry name over the current stack; a null or empty name always gives false.
     */
    public final boolean isInStack(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
            if (nameStack != null) {
                for (int i = 0, size = nameStack.size(); i < size; i++) {
                    ActivityEntry entry = nameStack.get(i);
                    if (activityName.equals(entry.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void destroyLocalActivity(LocalActivityManager manager, String activityName,
            boolean finish) {
        // Copied into finals so the posted Runnable can capture them; the helper does the actual
        // destruction on the UI thread.
        final LocalActivityManager m = manager;
        final String name = activityName;
        final boolean b = finish;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityGroupHelper.destroyLocalActivity(m, name, b);
            }
        });
    }

    /**
     * Key used by every stack operation in this class: the base id plus 1000, so the default base
     * id 0 gives key 1000.
     */
    public int getActivityStackId() {
        return getBaseStackId() + 1000;
    }

    public int getBaseStackId() {
        return 0;
    }

    /**
     * Pops from the top while isRemovable is true, returns the first entry that is not removable,
     * and pushes the skipped entries back in their original order. Example: with [A,B,C] and only
     * C removable, C is popped, the recursion pops B and returns it, then C is pushed back,
     * leaving [A,C]. With the default isRemovable it just pops the top. At least one non-removable
     * entry must exist, since pop on an empty Stack throws EmptyStackException.
     */
    public ActivityEntry popFirstRemovable(Stack<ActivityEntry> nameStack) {
        ActivityEntry entry = nameStack.pop();
        if (!isRemovable(entry))
            return entry;
        ActivityEntry resultEntry = popFirstRemovable(nameStack);
        nameStack.push(entry);
        return resultEntry;
    }

    /**
     * Runs only with two or more entries. The popped entry becomes pendingActivityName, and
     * reopening the new top through openEntry is the call that destroys that child.
     */
    public void popActivity() {
        Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
        if (hasMultipleEntries(nameStack)) {
            ActivityEntry entry = popFirstRemovable(nameStack);
            if (entry != null) {
                pendingActivityName = entry.name;
            }
            if (!nameStack.isEmpty()) {
                openEntry(nameStack.peek());
            }
        }
    }

    /**
     * Hook for popFirstRemovable; the default false makes every entry a candidate to pop.
     */
    public boolean isRemovable(ActivityEntry entry) {
        return false;
    }

    /**
     * Set in onPause and read in onResume to detect a return from the background.
     */
    public boolean paused = false;
    public long pauseTimeMillis = 0;

    public boolean isPaused() {
        return paused;
    }

    /**
     * Prefers BaseActivity's own root view and falls back to the window's decor view. A null
     * activity reaches getWindow, throws, and yields null.
     */
    public final View getActivityRootView(Activity activity) {
        View rootView = activity instanceof BaseActivity ? ((BaseActivity) activity).getRootView()
                : null;
        if (rootView == null) {
            try {
                return activity.getWindow().getDecorView();
            } catch (Exception e) {
                return null;
            }
        }
        return rootView;
    }

    /**
     * Starts or resumes the child whose manager id is activityName, then returns its root view
     * with the same preference as getActivityRootView.
     */
    public final View startLocalActivity(String activityName, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = ActivityGroupHelper.createIntent(this, activityClass, bundle);
        localActivityManager.startActivity(activityName, intent);
        Activity activity = localActivityManager.getActivity(activityName);
        ViewGroup rootView = activity instanceof BaseActivity ? ((ViewGroup) ((BaseActivity) activity)
                .getRootView()) : null;
        return rootView == null ? ((ViewGroup) activity.getWindow().getDecorView()) : rootView;
    }

    /**
     * Hook called by openEntry after a reopen, with the base stack id.
     */
    public void onStackChanged(boolean disablingAnimation, int targetPosition) {
    }

    /**
     * Hook called from onResume after a pause longer than one second.
     */
    public void onReturnFromBackground() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        pauseTimeMillis = System.currentTimeMillis();
        try {
            // Exceptions from the manager are swallowed so the ON_PAUSE event still reaches the
            // registry.
            if (localActivityManager == null) {
                localActivityManager = getLocalActivityManager();
            }
            localActivityManager.dispatchPause(isFinishing());
        } catch (Exception e) {
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: paused at 10000 ms and resumed at 11500 ms gives 1500 > 1000, so the hook runs;
        // resuming at 10800 ms does not. The first resume after creation skips it because paused
        // is still false.
        if (paused && System.currentTimeMillis() - pauseTimeMillis > 1000) {
            onReturnFromBackground();
        }
        paused = false;
        try {
            if (localActivityManager == null) {
                localActivityManager = getLocalActivityManager();
            }
            localActivityManager.dispatchResume();
        } catch (Exception e) {
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        try {
            // An exception from super.onStop is printed and swallowed so ON_STOP is still
            // dispatched.
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        // The registry and callbacks are released first, then the hosted children are destroyed
        // before the group itself.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        CallbackRegistry.getInstance().clearCallbacks(this);

        if (localActivityManager != null) {
            try {
                localActivityManager.dispatchDestroy(isFinishing());
            } catch (Throwable ignore) {

            }
            localActivityManager = null;
        }
        super.onDestroy();
    }

    /**
     * Reopens the top entry with reorder set; does nothing on an empty or missing stack.
     */
    public void showTopActivity() {
        Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
        if (nameStack != null && !nameStack.isEmpty()) {
            openEntry(nameStack.peek());
        }
    }

    /**
     * Skips empty names and compares the new name with firstElement, which is the bottom of a
     * Stack. A name equal to the root entry is not pushed again, while other repeats are pushed.
     */
    public final void pushToStack(String name, Class<? extends Activity> activityClass) {
        if (!TextUtils.isEmpty(name)) {
            Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
            if (nameStack != null) {
                ActivityEntry topEntry = nameStack.isEmpty() ? null : (ActivityEntry) nameStack
                        .firstElement();
                if (null == topEntry || !name.equals(topEntry.name)) {
                    nameStack.push(new ActivityEntry(name, activityClass));
                }
            }
        }
    }

    /**
     * Removes the first entry with the given name; the result is false whether or not an entry was
     * removed.
     */
    public final boolean removeFromStack(String name) {
        Stack<ActivityEntry> nameStack = getActivityNameStack(getActivityStackId());
        if (!TextUtils.isEmpty(name) && nameStack != null && !nameStack.isEmpty()) {
            int size = nameStack.size();
            for (int i = 0; i < size; i++) {
                ActivityEntry entry = nameStack.get(i);
                if (name.equals(entry.name)) {
                    nameStack.remove(i);
                    return false;
                }
            }
        }
        return false;
    }

    public String openActivity(Class<? extends Activity> activityClass, Bundle b,
            int flags) {
        // A null name makes openActivityNamed derive the name from the class, and reorder is off.
        return openActivityNamed(null, activityClass, b, flags, false);
    }

    public String openActivityNamed(String actName, Class<? extends Activity> activityClass, Bundle b,
                                    int flags, boolean reorder) {
        if (activityClass == null) {
            return null;
        }

        // Default name is the class name, with the current millis appended when
        // FLAG_ACTIVITY_NEW_TASK is set so each such open gets a separate child. Example:
        // "com.x.Foo" opened at 1700 ms becomes "com.x.Foo1700". The name is written into the
        // bundle under ACTIVITY_NAME_KEY.
        if (TextUtils.isEmpty(actName)) {
            actName = activityClass.getName();

            if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) == (Intent.FLAG_ACTIVITY_NEW_TASK)) {
                actName += System.currentTimeMillis();
            }

            if (null != b) {
                b.putString(ACTIVITY_NAME_KEY, actName);
            }
        }

        if (localActivityManager == null) {
            localActivityManager = getLocalActivityManager();
        }

        if (container == null) {
            container = getContentContainer();
        }

        // Without a manager or container nothing can be hosted, so null is returned before any
        // stack change.
        if (localActivityManager == null || container == null) {
            return null;
        }

        WeakReference<AbstractActivityGroup> activityRef = new WeakReference<AbstractActivityGroup>(this);

        // Pushing to the stack runs on the UI thread through a weak reference, and it is skipped
        // if the group is destroyed by then.
        if (!isInStack(actName)) {
            final String finalName = actName;
            final WeakReference<AbstractActivityGroup> ref = activityRef;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AbstractActivityGroup abstractActivityGroup = ref.get();
                    if (!DeviceUtils2.isActivityDestroyed(abstractActivityGroup)) {
                        pushActivityOf(abstractActivityGroup, finalName, activityClass);
                    }
                }
            });
        }

        // Removal from the stack and destruction of the child are both posted to the UI thread;
        // the field is cleared now so a later open does not repeat them.
        if (!TextUtils.isEmpty(pendingActivityName)) {
            final WeakReference<AbstractActivityGroup> ref = activityRef;
            final String pendingName = pendingActivityName;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AbstractActivityGroup abstractActivityGroup = ref.get();
                    if (!DeviceUtils2.isActivityDestroyed(abstractActivityGroup)) {
                        // Uses the name captured before the field is cleared just below.
                        abstractActivityGroup.removeFromStack(pendingName);
                    }
                }
            });
            destroyLocalActivity(localActivityManager, pendingActivityName, true);
            pendingActivityName = null;
        }

        // The current view is hidden. With reorder (the openEntry path) it also plays the exit
        // animation and is removed. Otherwise it is removed only for a translucent, non-reusable
        // group, and is left hidden in the container in every other case.
        Activity currentActivity = getCurrentActivity();
        final View currentView = getActivityRootView(currentActivity);
        if (currentView != null) {
            try {
                currentView.clearAnimation();
                currentView.setVisibility(View.GONE);
            } catch (Throwable ignore) {
            }

            if (reorder) {
                playExitAnimation(currentView);
                container.removeView(currentView);
            } else if (isTranslucent()) {
                if (!isReusable(currentActivity)) {
                    container.removeView(currentView);
                }
            }
        }

        final String activityName = actName;
        try {
            // The enter animation plays only when swipe-back is enabled.
            View newView = startLocalActivity(activityName, activityClass, b);
            if (!isSwipeBackEnabled()) {
            } else {
                if (b != null && b.getBoolean(ANIMATE_TO_LEFT_KEY)) {
                    playEnterLeftAnimation(newView);
                } else {
                    playEnterAnimation(newView);
                }
            }

            if (newView != null) {
                newView.setVisibility(View.VISIBLE);
            }

            // Only a view without a parent is added, so a resumed child whose view is still in the
            // container is not added twice; addView would throw for a view that already has a
            // parent.
            if (newView.getParent() == null) {
                container.addView(newView);
            }

        } catch (Exception e) {
            // Start failures are printed, and focus handling and the returned name still follow.
            e.printStackTrace();
        }

        if (shouldRequestFocus(activityClass)) {
            container.setFocusable(true);
            container.requestFocus();
        } else {
            container.setFocusable(false);
            container.clearFocus();
        }

        // The name given or generated, matching the manager id and the stack entry.
        return actName;
    }

    /**
     * Reopens with reorder set, no bundle and no flags, then reports the change with the base
     * stack id. No new entry is pushed because the name is already in the stack.
     */
    public final void openEntry(ActivityEntry entry) {
        if (entry != null) {
            openActivityNamed(entry.name, entry.activityClass, null, 0, true);
            onStackChanged(false, getBaseStackId());
        }
    }

    public boolean isReusable(Activity activity) {
        return false;
    }

    /**
     * Creates and stores an empty stack the first time an id is asked for; returns null only
     * before onCreate has run.
     */
    public Stack<ActivityEntry> getActivityNameStack(int index) {
        Stack<ActivityEntry> nameStack = null;
        if (activityNameStacks != null) {
            nameStack = activityNameStacks.get(index);
            if (nameStack == null) {
                nameStack = new Stack<ActivityEntry>();
                activityNameStacks.put(index, nameStack);
            }
        }
        return nameStack;
    }

    /**
     * Pairs the manager id with the class needed to start that child again.
     */
    public static class ActivityEntry {
        public String name;
        public Class<? extends Activity> activityClass;

        public ActivityEntry(String string, Class<? extends Activity> activityClass) {
            name = string;
            this.activityClass = activityClass;
        }
    }

    public static class ActivityGroupHelper {

        /**
         * True for a null activity or one without a group parent; otherwise the parent's canGoBack
         * result.
         */
        public static boolean isTopOfGroup(Activity activity) {
            if (null == activity)
                return true;

            Activity parent = activity.getParent();
            if (parent == null || !(parent instanceof AbstractActivityGroup))
                return true;

            return ((AbstractActivityGroup) parent).canGoBack();
        }

        /**
         * Returns null when either argument is null; bundle extras are copied into the intent.
         */
        public static Intent createIntent(Activity activity, Class<? extends Activity> activityClass, Bundle b) {
            Intent intent = null;
            if (activity != null && activityClass != null) {
                intent = new Intent(activity, activityClass);
                if (b != null) {
                    intent.putExtras(b);
                }
            }
            return intent;
        }

        /**
         * After destroyActivity, reflection removes the name from the manager's private
         * mActivities map and the first record with a matching id from mActivityArray. Any
         * reflective failure is caught and ignored, and the destroyActivity call above has already
         * taken effect.
         */
        public static void destroyLocalActivity(LocalActivityManager manager,
                String activityName, boolean finish) {
            if (manager == null || TextUtils.isEmpty(activityName)) {
                return;
            }

            manager.destroyActivity(activityName, finish);

            // Also drop the record from the manager's internal collections so the id can be reused.
            try {
                Field mhActivity = LocalActivityManager.class.getDeclaredField("mActivities");
                if (mhActivity != null) {
                    mhActivity.setAccessible(true);

                    Map mActivities = (Map) mhActivity.get(manager);
                    if (mActivities != null) {
                        mActivities.remove(activityName);
                    }
                }

                Field mhActivityArray = LocalActivityManager.class.getDeclaredField("mActivityArray");
                if (mhActivityArray != null) {
                    mhActivityArray.setAccessible(true);

                    ArrayList mActivityArray = (ArrayList) mhActivityArray.get(manager);

                    if (mActivityArray != null) {
                        Object mLocalActivityRecord = null;
                        for (int i = 0; i < mActivityArray.size(); i++) {
                            mLocalActivityRecord = mActivityArray.get(i);

                            Field mhId = mLocalActivityRecord.getClass().getDeclaredField("id");
                            if (mhId != null) {
                                mhId.setAccessible(true);
                                String mId = (String) mhId.get(mLocalActivityRecord);

                                if (activityName.equals(mId)) {
                                    mActivityArray.remove(mLocalActivityRecord);
                                    return;
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * Marks the activity's class name as pending in its parent group, so the group's next open
         * destroys the child with that name. This matches default names opened without
         * FLAG_ACTIVITY_NEW_TASK.
         */
        public static void setActivityName(Activity activity) {
            if (activity != null) {
                String activityName = activity.getClass().getName();
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    AbstractActivityGroup nestedLocalActivityManager = (AbstractActivityGroup) parent;
                    setPendingActivityName(nestedLocalActivityManager, activityName);
                }
            }
        }

        /**
         * Pops the parent group's stack when the parent is a group; otherwise does nothing.
         */
        public static void popTopOfGroup(Activity activity) {
            if (activity != null) {
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    ((AbstractActivityGroup) parent).popActivity();
                }
            }
        }

        /**
         * Hosts the class in the parent group when the parent is a group that allows it, and
         * returns the generated name. In every other case it calls a normal startActivity and
         * returns null. A null activity does nothing.
         */
        public static String launchActivity(Activity activity,
                Class<? extends Activity> activityClass, Bundle b, int flags) {
            if (activity != null) {
                Activity parent = activity.getParent();
                if (parent != null && parent instanceof AbstractActivityGroup) {
                    AbstractActivityGroup nestedLocalActivityManager = (AbstractActivityGroup) parent;
                    if (nestedLocalActivityManager.isActivityAllowed(activityClass)) {
                        return nestedLocalActivityManager.openActivityNamed(null, activityClass, b, flags, false);
                    }
                }
                activity.startActivity(createIntent(activity, activityClass, b));
            }
            return null;
        }

        public static void launchActivityNoBundle(Activity activity, Class<? extends Activity> activityClass, int flags) {
            launchActivity(activity, activityClass, null, flags);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Static accessors that forward to the given group's field and stack methods.
     */
    public static void setPendingActivityName(AbstractActivityGroup inStance, String pendingActivityName) {
        inStance.pendingActivityName = pendingActivityName;
    }

    public static String getPendingActivityName(AbstractActivityGroup inStance) {
        return inStance.pendingActivityName;
    }

    public static void pushActivityOf(AbstractActivityGroup inStance, String activityName, Class activityClass) {
        inStance.pushToStack(activityName, activityClass);
    }

    public static boolean removeActivityOf(AbstractActivityGroup inStance, String activityName) {
        return inStance.removeFromStack(activityName);
    }
}
