package com.tormelin.advertise;

import android.os.Handler;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.net.utils.NetExecutors;

import java.util.ArrayList;

/**
 * The server's ad placement config (request 40037): which ad units each screen position shows.
 * The config is fetched once per run (or again when asked), cached, and handed to the position a
 * screen asks for; only the most recently asked position gets its answer.
 */
public final class AdConfigManager {

    /** A screen that has an ad position of its own (0 = none). */
    public interface AdvertiseHost {
        int getPositionValue();
    }

    /** Answers for one position request: first the raw config, then the units picked for the position. */
    public interface AdPositionCallback {
        void onResponse(int position, ProtocolData.Response_40037 response);

        void onResult(AdPositionResult result);
    }

    /** The ad units configured for one screen position. */
    public static class AdPositionResult {
        public ArrayList<AdvertiseHelper.AdvertiseItem> items;
        public int showPlace;
        public String contentUrl;
        public int adPositionId;
        public boolean needPreloadReport;
    }

    /** Last successful config and when it was fetched. */
    public static volatile ProtocolData.Response_40037 cachedResponse;
    public static volatile long lastFetchTime;

    private static volatile boolean loaded;
    private static volatile boolean skipNext;
    private static volatile int currentGroup;

    private AdConfigManager() {
    }

    /** Fetches the config in the background (ads config for the whole app, position 0). */
    public static void preloadConfig() {
        NetExecutors.getExecutor().execute(new ConfigFetchTask(true, true, 0, false, null));
    }

    /** Asks for the units of a position; the config is fetched first if this run has none yet. */
    public static void requestPosition(int position, AdPositionCallback callback) {
        currentGroup = position;
        NetExecutors.getExecutor().execute(new ConfigFetchTask(!loaded, false, position, false, callback));
    }

    /** As above, for a screen; the screen's handler is where it takes the answer over itself. */
    public static void requestPosition(Handler handler, int position, AdPositionCallback callback) {
        requestPosition(position, callback);
    }

    /** The position a screen finished showing: a later answer for it is no longer wanted. */
    public static void closePosition(int position, AdPositionCallback callback, boolean reload) {
        if (currentGroup == position) {
            currentGroup = 0;
        }
        if (reload) {
            requestPosition(position, callback);
        }
    }

    public static int getCurrentGroup() {
        return currentGroup;
    }

    /** True when the position differs from the group the ad manager has set up now. */
    public static boolean isGroupChanged(int showPlace) {
        return AdvertiseManager.currentGroup != showPlace;
    }

    /** The config fetched for the whole app (position 0) becomes the cached one. */
    public static void applyResponse(ProtocolData.Response_40037 response) {
        cachedResponse = response;
    }

    public static void setLoaded(boolean value) {
        loaded = value;
    }

    public static boolean isSkipNext() {
        return skipNext;
    }

    public static void setSkipNext(boolean value) {
        skipNext = value;
    }

    /** Gets the units picked for a position ready: the ad manager switches to it and preloads them. */
    public static void show(AdPositionResult result) {
        if (result == null || result.items == null || result.items.isEmpty()) {
            return;
        }
        AdvertiseManager.setGroup(result.showPlace);
        AdvertiseManager.loadPreloadKeys();
    }
}
