/*
 * Keeps callbacks per activity, grouped by the activity's hashCode and then by a string key, so
 * one place can register a callback and another can later fire it knowing only the key.
 * registerCallback stores the callback and records its key, dispatchCallback searches every
 * activity's map for that key, and clearCallbacks drops all of one activity's entries. One shared
 * instance comes from getInstance.
 */
package com.tormelin.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.WeakHashMap;

public class CallbackRegistry {

    public static CallbackRegistry instance;
    public static final String CODE_ON_CALLBACK = "CODE_ON_CALLBACK";
    /**
     * Maps an activity's hashCode to its key-to-callback map; the WeakHashMap holds its String
     * keys weakly, so an entry can vanish once nothing else references its key.
     */
    public SparseArray<WeakHashMap<String, Callback>> callbacksByActivity = new SparseArray();
    /**
     * Kept in step with callbacksByActivity: keys are added on register, removed on a consuming
     * dispatch, and dropped with the activity in clearCallbacks.
     */
    private final SparseArray<HashSet<String>> keysByActivity = new SparseArray<>();

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot each create one.
     */
    public static synchronized CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }

        return instance;
    }

    public void clearCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        if (this.callbacksByActivity != null) {
            int activityId = activity.hashCode();
            // Both structures are removed only when this activity has a callback map.
            WeakHashMap callbacks = (WeakHashMap) this.callbacksByActivity.get(activityId);
            if (callbacks != null) {
                callbacks.clear();
                callbacksByActivity.remove(activityId);
                keysByActivity.remove(activityId);
            }
        }
    }

    public final WeakHashMap getCallbackMap(Activity activity) {
        // Creates and stores an empty map the first time an activity asks; the activity must be
        // non-null.
        int activityId = activity.hashCode();
        WeakHashMap<String, Callback> callbacks = this.callbacksByActivity.get(activityId);
        if (callbacks == null) {
            callbacks = new WeakHashMap();
            this.callbacksByActivity.put(activityId, callbacks);
        }
        return callbacks;
    }

    /**
     * Every activity whose map holds the key has its callback run, so the returned value is the
     * last match's result, or null when nothing matched.
     */
    public Object dispatchCallback(String key, Bundle params) {
        Object result = null;
        int count = this.callbacksByActivity.size();
        for (int i = 0; i < count; i++) {
            WeakHashMap<String, Callback> callbacks = this.callbacksByActivity.valueAt(i);
            int activityId = this.callbacksByActivity.keyAt(i);
            if (callbacks != null) {
                Callback callback = callbacks.get(key);
                if (callback != null) {
                    result = callback.onResult(params);
                    //false时不销毁
                    if (result == null || !(result instanceof Boolean) || (Boolean) result == true) {
                        callbacks.remove(key);
                        HashSet<String> keys = this.keysByActivity.get(activityId);
                        if (keys != null) {
                            keys.remove(key);
                        }
                    }
                }
            }
        }
        return result;
    }

    public void registerCallback(Activity activity, String key, Callback callback) {
        if (activity == null) {
            return;
        }
        // A null or empty key is ignored; reusing a key for the same activity replaces its earlier
        // callback.
        if (!TextUtils.isEmpty(key)) {
            WeakHashMap callbacks = getCallbackMap(activity);
            callbacks.put(key, callback);
            int activityId = activity.hashCode();
            HashSet<String> keys = this.keysByActivity.get(activityId);
            if (keys == null) {
                keys = new HashSet<>();
                this.keysByActivity.put(activityId, keys);
            }
            keys.add(key);
        }
    }

    public static abstract interface Callback {
        public abstract Object onResult(Bundle params);
    }
}
