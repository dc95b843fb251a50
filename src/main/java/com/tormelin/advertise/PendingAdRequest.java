/*
 * Delayed task that removes itself from the manager's pending list and then unloads the cached ad
 * for its key.
 */
package com.tormelin.advertise;

import com.tormelin.frame.activity.ManagedRunnable;

public class PendingAdRequest extends ManagedRunnable {
    public String adKey;

    public PendingAdRequest(String key) {
        adKey = key;
    }

    @Override
    public void execute() {
        AdvertiseManager.cancelTask(this);
        AdvertiseManager.unloadAdvertise(adKey);
    }
}
