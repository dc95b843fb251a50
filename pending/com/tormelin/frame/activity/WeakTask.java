/*
 * Holds a TaskDispatcher only through a weak reference and, when executed, passes it to
 * TaskDispatcher.process if it still exists.
 */
package com.tormelin.frame.activity;

import java.lang.ref.WeakReference;

public class WeakTask extends TaskDispatcher.DispatchTask {
    public final WeakReference reference;

    public WeakTask(WeakReference<TaskDispatcher> reference) {
        this.reference = reference;
    }

    @Override
    public void execute() {
        TaskDispatcher weakHandler = (TaskDispatcher) this.reference.get();
        // A dispatcher that has been garbage collected makes the task do nothing.
        if (weakHandler == null) {
            return;
        }
        TaskDispatcher.process(weakHandler);
    }
}
