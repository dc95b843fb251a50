/*
 * Reports the impression to the activity's Open Measurement event object once
 * ActivityImpressionChecker queues it on the main thread, and does nothing while adEvents is null.
 */
package fd;

import com.tp.adx.sdk.ui.InnerActivity;

import omsdk.OmAdEvents;

public final class ActivityShowCallbackRunner implements Runnable {
    public final InnerActivity activity;

    public ActivityShowCallbackRunner(InnerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        OmAdEvents callbacks = activity.adEvents;
        if (callbacks != null) {
            callbacks.impressionOccurred();
        }

    }
}
