/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * the preloads started for one ad format (stand-in only, shared by the format preloaders). Nothing is
 * ever preloaded: each start is answered with onAdFailedToPreload "no fill" on the main thread, and the
 * pool of ready ads stays empty.
 */
package com.google.android.gms.ads.preload;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.Map;

public final class PreloadStandIn {
    private final Map<String, PreloadConfiguration> active = new HashMap<>();

    /** False when a preload with this id is already running. */
    public synchronized boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        if (active.containsKey(preloadId)) {
            return false;
        }
        active.put(preloadId, configuration);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isActive(preloadId)) {
                callback.onAdFailedToPreload(preloadId, LoadAdError.noFill());
            }
        });
        return true;
    }

    public synchronized boolean isActive(String preloadId) {
        return active.containsKey(preloadId);
    }

    /** False when there was no such preload. */
    public synchronized boolean destroy(String preloadId) {
        return active.remove(preloadId) != null;
    }
}
