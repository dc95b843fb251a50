/*
 * Loads rewarded-video ads for a caller from an ordered list of ad units, falling back to the next
 * unit on failure. requestAdvertise first looks for a preloaded ad in the shared
 * RewardAdvertiseWareHouse cache. It then either asks the SDKs directly or, in cache-only mode,
 * queues the unit in the warehouse and waits for it to report back through this class's own
 * listener methods, which match each load to the one waiting request. A per-helper request
 * timestamp decides whether a failure moves on or ends the request, and late or unclaimed ads go
 * back into the warehouse cache.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.AnalyticsEventListener;
import com.tormelin.analytics.ExposeTracker;
import app.device.ActivityRunner;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class RewardAdvertiseHelper implements AdLoadListener<AbstractAdvertise> {
    public static final String TAG = "ADVERTISE_LOG";

    RewardAdvertiseWareHouse rewardAdvertiseWareHouse;
    /**
     * The one request waiting for a warehouse load; a new requestAdvertise call clears it, and it
     * is cleared once a matching load or error is handed over.
     */
    RequestingInfo currentRequest;

    /**
     * Static, so every helper shares it; setIsRewardAdShow arranges for it to be cleared again.
     */
    private static boolean isRewardAdShow;

    private static final Runnable ResetRewardAdShowState = new Runnable() {

        @Override
        public void run() {
            isRewardAdShow = false;
        }
    };
    private long lastRequestTime = 0;
    private AnalyticsEventListener eventListener;

    public static boolean isIsRewardAdShow() {
        return isRewardAdShow;
    }

    /**
     * Cancels any pending reset first so only the latest call's timer counts; true schedules a
     * reset after a delay of 30, and false clears at once with nothing scheduled.
     */
    public static void setIsRewardAdShow(boolean isRewardAdShow) {
        ActivityRunner.removeCallbacks(ResetRewardAdShowState);

        RewardAdvertiseHelper.isRewardAdShow = isRewardAdShow;
        if (isRewardAdShow) {
            ActivityRunner.postDelayed(ResetRewardAdShowState, 30);
        }
    }

    public static boolean isRewardAdPlayingUtilReward = false;

    /**
     * One caller's unit list and bundle, plus the listener waiting for the warehouse to deliver
     * one of those units.
     */
    public static class RequestingInfo {
        public List<AdvertiseHelper.AdvertiseItem> advertises;
        public Bundle bundle;
        public AdLoadListener listener;

        public RequestingInfo(List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, AdLoadListener listener) {
            this.advertises = advertises;
            this.bundle = bundle;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return "RequestingInfo{" +
                    "advertises=" + advertises +
                    ", bundle=" + bundle +
                    ", listener=" + listener +
                    '}';
        }
    }

    public RewardAdvertiseHelper(AnalyticsEventListener eventListener) {
        this.eventListener = eventListener;
        rewardAdvertiseWareHouse = RewardAdvertiseWareHouse.getInstance();
    }

    private void unRegister() {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.clearListener(this);
        }
    }

    public void clear() {
    }

    /**
     * Returns the waiting request if adId is one of its units and clears it so a request is
     * answered only once; returns null when nothing waits or no unit matches.
     */
    public RequestingInfo findExistingRequest(String adId) {
        if (currentRequest == null) {
            return null;
        }
        RequestingInfo result = null;
        for (AdvertiseHelper.AdvertiseItem target : currentRequest.advertises) {
            if (target.unitId.equals(adId)) {
                result = currentRequest;
                currentRequest = null;
                break;
            }
        }
        return result;
    }

    /**
     * Called by the warehouse: an ad that matches the waiting request goes to that request's
     * listener; any other ad is cached, or released when there is no warehouse.
     */
    @Override
    public void onAdLoad(AbstractAdvertise data) {
        if (data == null) {
            return;
        }

        RequestingInfo toNotify = findExistingRequest(data.unitId);
        boolean handled = false;
        if (toNotify != null && toNotify.listener != null) {
            toNotify.listener.onAdLoad(data);
            handled = true;
        }
        if (!handled) {
            if (rewardAdvertiseWareHouse != null) {
                rewardAdvertiseWareHouse.cacheAd(data);
            } else {
                AdvertiseHelper.release(data);
            }
        }
    }

    @Override
    public void onEvent(String event, Bundle bundle) {
        if (eventListener != null) {
            eventListener.onEvent(event, bundle);
        }
    }

    @Override
    public void onAdLoaded(AdvertiseInfo result) {
    }

    /**
     * An error matching the waiting request goes to its listener; an unmatched one is only
     * reported.
     */
    @Override
    public void onAdError(AdvertiseError adError) {
        if (adError == null) {
            return;
        }

        RequestingInfo toNotify = findExistingRequest(adError.unitId);
        if (toNotify != null && toNotify.listener != null) {
            toNotify.listener.onAdError(adError);
            return;
        }
        ExposeTracker.reportAdError(adError, "rewardAdLoad", false);
    }

    public void onPause() {
        unRegister();
    }


    /**
     * Starts at the first unit without touching lastRequestTime, so timeouts count from this
     * helper's last requestAdvertise call, or from time zero if there was none.
     */
    public void request(Context context, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle data, RewardVediolAdvertiseListener listener) {
        request(context, advertises, data, listener, 0);
    }

    public void onResume() {
    }

    public void prepareAdvertise(List<AdvertiseHelper.AdvertiseItem> advertises, Bundle data) {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.enqueue(advertises, data);
        }
    }

    /**
     * Example: with units [A, B], where A has no provider and B has a cached ad, A is skipped and
     * B's ad is tagged from_cache and returned at once. The cache is only consulted when
     * cacheOnlyEnabled is set.
     */
    public void requestAdvertise(Context context, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle data, RewardVediolAdvertiseListener listener) {
        currentRequest = null;
        boolean isOnlyUseCache = (data == null ? false : data.getBoolean("KEY_USE_ADVERTISE_CACHE_ONLY"));
        //use a cached ad if one is ready
        for (AdvertiseHelper.AdvertiseItem advertise : advertises) {
            if (AdvertiseHelper.findProvider(advertise.sdkType, advertise.adType) == null) {
                continue;
            }

            if (AdvertiseConfig.cacheOnlyEnabled) {
                AbstractAdvertise cache = rewardAdvertiseWareHouse.cache.takeByKey(advertise.unitId);
                if (cache != null) {
                    if (cache.extras == null) {
                        cache.extras = new HashMap<>();
                    }

                    cache.extras.put(KEY_ADVERTISE_LOADED_CACHE_FLAG, Boolean.TRUE);
                    listener.onAdLoad(cache);
                    return;
                }
            }
        }

        // With KEY_USE_ADVERTISE_CACHE_ONLY set, a cache miss ends with error 9996 and no load;
        // otherwise the timestamp is reset for the timeout checks before loading starts.
        if (isOnlyUseCache) {
            listener.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertises), 9996, "no available ad in cache"));
        } else {
            lastRequestTime = System.currentTimeMillis();
            //request normal
            request(context, advertises, data, listener, 0);
        }
    }

    /**
     * Reports error 9999 only when no unit accepts a request at all; a later failure of an
     * accepted unit is reported through the recursion's callback instead.
     */
    public void requestAdvertiseNoResult(Context context,List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        boolean result = requestAdvertiseRecurseNoResult(context, advertises, 0, bundle,listener);
        if (!result) {
            if (listener != null) {
                listener.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertises), 9999, "no ad."));
            }
        }
    }

    /**
     * Loads the unit at index; an index past the end means every unit has been tried, so the
     * caller gets error 9999.
     */
    private void request(Context context, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle data, RewardVediolAdvertiseListener listener, int index) {
        if (rewardAdvertiseWareHouse == null) {
            return;
        }

        final int size = advertises.size();
        if (index < 0 || index >= size) {
            listener.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertises), 9999, "no ad."));
            return;
        }

        AdvertiseHelper.AdvertiseItem target = advertises.get(index);
        // Callbacks hold the helper weakly so a pending callback does not keep it alive; once it
        // is collected, errors are dropped.
        WeakReference<RewardAdvertiseHelper> helperWeakReference = new WeakReference<>(this);
        if (!AdvertiseConfig.cacheOnlyEnabled) {
            RewardVideoAdvertiseAdapter adapter = new RewardVideoAdvertiseAdapter(listener) {
                @Override
                public void onAdError(AdvertiseError error) {
                    RewardAdvertiseHelper helper = helperWeakReference.get();
                    if (helper == null) {
                        return;
                    }

                    helper.handleOnAdError(error, index, size, listener, context, advertises, data);
                }
            };

            // A synchronous refusal goes through the same error handling as a load failure, so
            // fallback to the next unit works the same way.
            if (!AdvertiseHelper.requestAdvertise(context, target.sdkType, target.adType, target.unitId, data, adapter)) {
                handleOnAdError(rewardAdvertiseWareHouse.createUnsupportedError(target), index, size, listener, context, advertises, data);
            }
        } else {
            // In cache-only mode the warehouse does the loading; this listener becomes the waiting
            // request and is reached through onAdLoad and onAdError above.
            AdLoadListener<AbstractAdvertise> adapter = new AdLoadListener<AbstractAdvertise>() {
                @Override
                public void onAdLoad(AbstractAdvertise data) {
                    RewardAdvertiseHelper helper = helperWeakReference.get();
                    if (helper == null) {
                        // With no helper left to deliver through, the ad is released.
                        AdvertiseHelper.release(data);
                        return;
                    }

                    helper.unRegister();
                    // A load that arrives after the timeout is cached rather than shown, and the
                    // caller is told that no ad is available.
                    if (System.currentTimeMillis() - helper.lastRequestTime > AdvertiseConfig.PRELOAD_TIMEOUT_SECONDS * 1000L) {
                        helper.pushCache(data);
                        listener.onAdError(new AdvertiseError(AdSdkType.NONE, AdType.NONE, "", JSON.toJSONString(advertises), 9999, "no ad."));
                    } else {
                        listener.onAdLoad(data);
                    }
                }

                @Override
                public void onAdLoaded(AdvertiseInfo result) {
                }

                @Override
                public void onEvent(String event, Bundle bundle) {
                    listener.onEvent(event, bundle);
                }

                @Override
                public void onAdError(AdvertiseError error) {
                    RewardAdvertiseHelper helper = helperWeakReference.get();
                    if (helper == null) {
                        return;
                    }

                    helper.unRegister();
                    helper.handleOnAdError(error, index, size, listener, context, advertises, data);
                }
            };
            rewardAdvertiseWareHouse.setListener(this);
            currentRequest = new RequestingInfo(advertises, data, adapter);
            // A unit the warehouse is already loading is not queued again; the waiting request
            // picks up that load when it arrives.
            if (!rewardAdvertiseWareHouse.isPending(target.unitId)) {
                RewardItem pending = new RewardItem();
                pending.item = target;
                pending.data = data;
                if (rewardAdvertiseWareHouse != null) {
                    rewardAdvertiseWareHouse.push(pending);
                    rewardAdvertiseWareHouse.loadNext();
                }
            }
        }
    }

    /**
     * Walks the units from index and returns true at the first one with a provider whose request
     * is accepted, skipping units with no provider or a refusal. If an accepted unit later fails,
     * its callback resumes the walk after it and, when nothing more is accepted, passes that
     * failure on. Example: with [A refused, B accepted], it returns true; when B fails, the walk
     * from index 2 finds nothing and B's error reaches the listener.
     */
    private boolean requestAdvertiseRecurseNoResult(Context context, List<AdvertiseHelper.AdvertiseItem> advertises, int index,Bundle bundle,@NonNull RewardVediolAdvertiseListener listener) {
        final int size = advertises.size();
        if (index >= size) {
            return false;
        }
        int i = index;
        boolean result = false;
        while (i < size && !result) {
            AdvertiseHelper.AdvertiseItem target = advertises.get(i);
            if (AdvertiseHelper.findProvider(target.sdkType, target.adType) != null) {
                WeakReference<Context> weakContext = new WeakReference<>(context);
                final int finalIndex = i;
                result = AdvertiseHelper.requestAdvertise(context, target.sdkType, target.adType, target.unitId, bundle, new RewardVideoAdvertiseAdapter(listener) {

                    @Override
                    public void onAdError(AdvertiseError error) {
                        // The context is held weakly, so a failure after it is gone ends the chain
                        // without notifying the listener.
                        Context context = weakContext.get();
                        if (context == null) {
                            return;
                        }
                        boolean result = requestAdvertiseRecurseNoResult(context, advertises, finalIndex + 1, bundle,listener);
                        if (!result) {
                            if (listener != null)
                                listener.onAdError(error);
                        }
                    }
                });
            }

            if (!result) {
                i++;
            }
        }
        return result;
    }


    private void handleOnAdError(AdvertiseError adError, int index, int size, RewardVediolAdvertiseListener listener, Context context, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle data) {
        // Timed out once more than PRELOAD_TIMEOUT_SECONDS have passed since lastRequestTime.
        boolean timeout = (System.currentTimeMillis() - lastRequestTime) > (AdvertiseConfig.PRELOAD_TIMEOUT_SECONDS * 1000L);
        // Example with three units: a failure at index 0 or 1 within the timeout is reported and
        // the next unit is tried; a failure at index 2, or any failure after the timeout,
        // re-queues the whole list for preloading and hands the error to the caller.
        if (!timeout && (index + 1) < size) {
            ExposeTracker.reportAdError(adError, "rewardAdLoad", false);
            request(context, advertises, data, listener, index + 1);
        } else {
            if (timeout) {
                String adId = adError.unitId;
            }
            rewardAdvertiseWareHouse.enqueue(advertises, data);
            if (listener != null) {
                listener.onAdError(adError);
            }
        }
    }

    /**
     * Extra key set to true on ads that requestAdvertise served from the cache.
     */
    public static final String KEY_ADVERTISE_LOADED_CACHE_FLAG = "from_cache";

    public void pushCache(AbstractAdvertise data) {
        if (rewardAdvertiseWareHouse != null) {
            rewardAdvertiseWareHouse.cacheAd(data);
        }
    }

    public static class PendingCache {
        public AdvertiseHelper.AdvertiseItem advertise;
        public Bundle bundle;
    }

    /**
     * One ad unit waiting in the warehouse's preload queue, with the bundle it is requested with.
     */
    public static class RewardItem {
        public AdvertiseHelper.AdvertiseItem item;
        public Bundle data;
    }
}
