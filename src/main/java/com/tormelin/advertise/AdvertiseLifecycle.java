/*
 * A base for objects bound to a target, with empty hooks for start, attach, bind, event, detach
 * and stop. Subclasses must implement create.
 */
package com.tormelin.advertise;

import android.content.Context;

public abstract class AdvertiseLifecycle<T> {
    public T target;

    public AdvertiseLifecycle(T target) {
        this.target = target;
    }

    public void onStart() {
    }

    public void onAttach(Context context) {
    }

    public void onEvent(String event) {
    }

    public abstract void create();

    public void onBind(Context context) {
    }

    public void onDetach(Context context) {

    }

    public void onStop() {
    }
}
