/*
 * Keeps one shared list of string entries that records the order in which activities were opened,
 * plus free-form entries added between them. pushActivity and addEntry append entries. popActivity
 * removes a closed activity's entry together with the entries after it, up to the next activity
 * entry. serialize copies the list under its lock and joins the copy with commas, showing each
 * activity by class name only. Each method here synchronizes on the list object itself.
 */
package analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ChannelUtils {
    /**
     * Holds activity keys built by activityKey or arbitrary strings from addEntry, oldest first;
     * the list object doubles as the lock.
     */
    public static List<String> stack = new ArrayList<>();
    /**
     * Within this class only popActivity touches this scratch list, always while holding the stack
     * lock.
     */
    public final static List<String> tempList = new ArrayList<>();

    public static void clear() {
        synchronized (stack) {
            stack.clear();
        }
    }

    /**
     * 将当前Activity跳转堆栈序列化成String输出
     */
    public static String serialize() {
        // Copying under the lock lets the string building run without holding it, so pushes and
        // pops are not blocked meanwhile.
        List<String> localStack = new ArrayList<>();
        synchronized (stack) {
            localStack.addAll(stack);
        }
        StringBuilder builder = new StringBuilder();
        int size = localStack.size();
        for (int i = 0; i < size; i++) {
            // For a key "Activity:com.x.Main:1234" the split on ':' gives "com.x.Main" at index 1,
            // dropping the prefix and hash code.
            if (localStack.get(i).startsWith(ACTIVITY_PREFIX))
                builder.append(localStack.get(i).split(SEPARATOR)[1]);
            else
                builder.append(localStack.get(i));
            builder.append(",");
        }
        if (builder.length() > 0) {
            // Drops the trailing comma; an empty stack gives an empty string.
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    public final static String SEPARATOR = ":";
    public final static String ACTIVITY_PREFIX = "Activity" + SEPARATOR;

    public static String activityKey(Activity activity) {
        // The hash code tells apart two live instances of the same activity class, so popActivity
        // removes the right one.
        return ACTIVITY_PREFIX + activity.getComponentName().getClassName() + SEPARATOR + activity.hashCode();
    }

    public static void pushActivity(Activity activity) {
        addEntry(activityKey(activity));
    }

    /**
     * 从堆栈Stack中去除被关闭的页面及其拉起页面
     */
    public static void popActivity(Activity activity) {
        String target = activityKey(activity);
        synchronized (stack) {
            int size = stack.size();
            int index = -1;
            int lastIndex = size - 1;
            // Searching from the top picks the most recent entry for this activity.
            for (int i = lastIndex; i >= 0; i--) {
                if (stack.get(i).equals(target)) {
                    index = i;
                    break;
                }
            }
            // An activity that was never pushed leaves the stack unchanged.
            if (index > -1) {
                int startIndex = -1;
                if (index < lastIndex) {
                    for (int i = index + 1; i < size; i++) {
                        if (stack.get(i).startsWith(ACTIVITY_PREFIX)) {
                            startIndex = i;
                            break;
                        }
                    }
                }

                List<String> subList;
                // Example: stack [A, x, B, y] and closing A gives index 0 and startIndex 2, so [A,
                // x] is removed and [B, y] stays; closing B finds no later activity, so everything
                // from B to the end goes.
                if (startIndex > -1 && startIndex > index) {
                    subList = stack.subList(index, startIndex);
                } else {
                    subList = stack.subList(index, size);
                }
                // The sublist is a view of the stack, so it is copied before the range is cleared
                // from the stack.
                if (subList.size() > 0) {
                    List<String> tempList = ChannelUtils.tempList;
                    tempList.clear();
                    tempList.addAll(subList);
                    // Only the entries in this range are removed from the stack.
                    subList.clear();
                    tempList.clear();
                }
            }
        }
    }

    /**
     * Appends under the same lock the other methods take.
     */
    public static void addEntry(String entry) {
        synchronized (stack) {
            stack.add(entry);
        }
    }
}
