/*
 * Queues ad requests and runs them one at a time on the ActivityRunner handler. Each request is
 * served from an AdvertiseCache when possible, and otherwise sent through
 * AdvertiseViewRequestHelper. enqueueRequest appends a PendingRequest and schedules
 * loadNextRequest, which handles one request per run; the listener or cache paths then reschedule
 * it, so the queue drains step by step. activeRequests caps in-flight loads at
 * maxConcurrentRequests and is decremented by deliverLoadedAd and handleLoadFailure. A loaded ad
 * whose requester is gone goes to a matching waiting request or into the cache, and pause, resume
 * and release gate the loop.
 */
package com.tormelin.advertise.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdvertiseCache;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseViewRequestHelper;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.frame.activity.ManagedRunnable;

import app.device.ActivityRunner;

import analytics.AnalyticsHub;
import analytics.CrashReporter;

import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ViewAdvertiseWareHouse {

    public Activity activity;
    public AdvertiseCache<NormalAdvertise> cache;
    /**
     * Works first in, first out: enqueueRequest appends at the tail and loadNextRequest pops from
     * the head. A request blocked by the concurrency limit is pushed back onto the head, so it
     * keeps its place.
     */
    public LinkedList<PendingRequest> pendingRequests;
    public int maxConcurrentRequests = 1;
    public static final boolean DEBUG = false;

    /**
     * While true, loadNextRequest returns before popping, so queued requests wait untouched until
     * resume.
     */
    public boolean suspended = false;
    public AdvertiseViewRequestHelper requestHelper;
    public int activeRequests = 0;
    /**
     * Set by release. Afterwards, loaded ads are released instead of delivered, and failures no
     * longer reschedule the loop.
     */
    public boolean released = false;

    public ViewAdvertiseWareHouse(Activity activity) {
        pendingRequests = new LinkedList<>();
        cache = new AdvertiseCache<>();
        this.activity = activity;
        this.requestHelper = new AdvertiseViewRequestHelper(0);
    }

    public void clearCache() {
        this.cache.clear();
    }

    public void clearPending() {
        if (this.pendingRequests != null) {
            this.pendingRequests.clear();
        }
    }

    public void trimCache() {
        this.cache.removeExpired();
    }

    public final void scheduleLoadNext() {
        this.postLoadNext(100);
    }

    public AdvertiseError createNotSupportError(AdvertiseHelper.AdvertiseItem info) {
        return new AdvertiseError(info.sdkType, info.adType, "", info.unitId, 9999, "not support", null);
    }

    /**
     * A single reusable runnable, so postLoadNext can cancel an earlier posting of it.
     */
    public ManagedRunnable loadNextCallback = new ManagedRunnable() {
        @Override
        public void execute() {
            loadNextRequest();
        }
    };

    /**
     * Removing before posting merges repeated calls into one run, and the last delay wins. For
     * example, scheduleRetryLoad followed by scheduleLoadNext runs once, 100 ms after the second
     * call.
     */
    public void postLoadNext(int time) {
        ActivityRunner.removeCallbacks(loadNextCallback);

        ActivityRunner.postDelayed(loadNextCallback, time);
    }

    /**
     * 仅查看是否有缓存广告
     */
    public boolean hasCachedAd(List<AdvertiseHelper.AdvertiseItem> adKeys) {
        // Only peeks with find and removes nothing; returns true as soon as any key has a cached
        // ad.
        if (adKeys == null)
            return false;

        for (AdvertiseHelper.AdvertiseItem adKey : adKeys) {
            if (cache.find(adKey) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * 在子线程检查是否存在缓存广告
     */
    @WorkerThread
    public boolean isCached(List<AdvertiseHelper.AdvertiseItem> adKeys) {
        // Checks each unit id through the cache's async check; null input returns false.
        if (adKeys == null)
            return false;

        for (AdvertiseHelper.AdvertiseItem adKey : adKeys) {
            if (cache.isCachedAsync(adKey.unitId)) {
                return true;
            }
        }

        return false;
    }

    public final NormalAdvertise getCachedAd(PendingRequest request) {
        if (request == null)
            return null;

        return findCachedAd(request.adKeys);
    }

    @Nullable
    public NormalAdvertise findCachedAd(List<AdvertiseHelper.AdvertiseItem> adKeys) {
        // Keys are tried in list order, so the first key with a cached ad wins. That ad is taken
        // out of the cache and returned, or null is returned if none matched.
        NormalAdvertise ad = null;
        for (AdvertiseHelper.AdvertiseItem adKey: adKeys) {
            ad = cache.takeByKey(adKey.unitId);
            if (ad != null) {
                break;
            }
        }
        return ad;
    }

    /**
     * Called from the load listener when a dispatched request fails. It frees a concurrency slot
     * and marks the request finished and unsuccessful.
     */
    public final void handleLoadFailure(PendingRequest request, long callStartTime, AdvertiseError error) {
        this.activeRequests--;

        if (request != null) {
            request.finished = true;
            request.success = false;
        }

        // When there is no one to notify, the error is reported with the request's position extra
        // as its key, or an empty key if that extra is absent.
        if (request == null || request.isCancelled() || request.callback == null) {
            // 如果不需要回调，直接统计加载失败
            String key = "";
            if (request != null && request.extras != null) {
                key = request.extras.getString("position", "");
            }

            CrashReporter.reportAdError(error, key, false);
        } else {
            request.callback.onAdError(error);
        }

        if (!this.released) {
            this.scheduleLoadNext();
        }
    }

    /**
     * The slot is freed first, so it is returned even when the warehouse has been released and the
     * ad is discarded.
     */
    public final void deliverLoadedAd(PendingRequest request, long callStartTime, NormalAdvertise ad) {
        this.activeRequests--;

        if (this.released) {
            AdvertiseHelper.releaseAd(ad);
            return;
        }

        if (request != null) {
            request.finished = true;
            request.success = true;
        }

        // A cancelled or callback-less request can still produce an ad. The ad goes to the first
        // queued request that has a callback and a key matching its unit id, ad type and sdk type,
        // and that request is taken off the queue.
        if (request == null || request.isCancelled() || request.callback == null) {
            // 如果不需要回调，检查是否存在等待队列的
            PendingRequest findRequest = null;
            for (PendingRequest pending : this.pendingRequests) {
                if (pending.callback == null) {
                    continue;
                }
                for (AdvertiseHelper.AdvertiseItem adKey : pending.adKeys) {
                    if (adKey.unitId.equals(ad.unitId) && adKey.adType == ad.adType && adKey.sdkType == ad.sdkType) {
                        findRequest = pending;
                        break;
                    }
                }
                if (findRequest != null) {
                    break;
                }
            }
             if (findRequest != null) {
                pendingRequests.remove(findRequest);
                findRequest.finished = true;
                findRequest.success = true;
                findRequest.callback.onAdLoad(ad);
            } else {
                // 保存到缓存
                this.cacheLoadedAd(ad);
            }
        } else {
            request.callback.onAdLoad(ad);
        }

        this.scheduleLoadNext();
    }

    /**
     * A queued load. adKeys lists candidate ad units in priority order, extras are passed to the
     * request helper, and callback may be null.
     */
    public static class PendingRequest {
        public List<AdvertiseHelper.AdvertiseItem> adKeys;
        public Bundle extras;
        public AdLoadListener<NormalAdvertise> callback;
        public boolean cancelled;
        public boolean finished;

        public boolean success = false;

        public PendingRequest(List<AdvertiseHelper.AdvertiseItem> adKeys,
                       Bundle extras,
                       AdLoadListener<NormalAdvertise> callback) {
            this.adKeys = adKeys;
            this.extras = extras;
            this.callback = callback;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void cancel() {
            this.cancelled = true;
        }
    }

    public final void loadNextRequest() {
        if (suspended) {
            // 如果暂停，不触发加载流程
            return;
        }

        PendingRequest request = null;
        // An empty queue ends the loop; it restarts only when postLoadNext is called again.
        if (pendingRequests.size() > 0) {
            request = pendingRequests.pop();

            if (request == null) {
                return;
            }
        } else {
            return;
        }

        // A cancelled request is dropped here, and the next one is scheduled.
        if (request.isCancelled()) {
            this.scheduleLoadNext();
            return;
        }

        final long callStartTime = System.currentTimeMillis();

        // 先查看缓存，如果有缓存则直接回调
        if (this.hasCachedAd(request.adKeys)) {
            request.finished = true;
            request.success = true;
            if (request.callback != null) {
                // getCachedAd removes the ad from the cache, so the ad is taken only when a
                // callback will receive it, and no concurrency slot is used.
                request.callback.onAdLoad(this.getCachedAd(request));
            }
            this.scheduleLoadNext();
            return;
        }

        // With maxConcurrentRequests at 1, a second request waits at the head of the queue until a
        // delivery or failure reschedules the loop.
        if (activeRequests >= this.maxConcurrentRequests) {
            this.pendingRequests.push(request);
            return;
        }

        PendingRequest pending = request;
        // The listener holds the warehouse weakly, so an outstanding callback does not keep it
        // alive. If the warehouse has been collected, a loaded ad is released and an error is
        // dropped.
        WeakReference<ViewAdvertiseWareHouse> houseRef = new WeakReference<>(this);
        AdLoadListener<NormalAdvertise> listener = new AdLoadListener<NormalAdvertise>() {

            @Override
            public void onAdLoad(NormalAdvertise ad) {
                ViewAdvertiseWareHouse house = houseRef.get();
                if (house != null) {
                    try {
                        // If delivery throws, the error is logged and reported, and the ad is
                        // released so it is not left unowned.
                        house.deliverLoadedAd(pending, callStartTime, ad);
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                        CrashReporter.reportThrowable(e);
                        AdvertiseHelper.releaseAd(ad);
                    }
                } else {
                    AdvertiseHelper.releaseAd(ad);
                }
            }

            @Override
            public void onAdLoaded(AdvertiseInfo ad) {
            }

            @Override
            public void onAdError(AdvertiseError error) {
                ViewAdvertiseWareHouse house = houseRef.get();
                if (house != null) {
                    house.handleLoadFailure(pending, callStartTime, error);
                }
            }

            @Override
            public void onEvent(String eventName, Bundle extras) {
                // Events go straight to analytics whether or not the warehouse still exists.
                AnalyticsHub.getAdapter().onEvent(ActivityRunner.applicationContext, eventName, extras);
            }
        };

        // The slot is counted only when the request is actually dispatched.
        if (requestHelper != null) {
            this.activeRequests = this.activeRequests + 1;

            requestHelper.requestAd(activity, request.adKeys, request.extras, listener);
        }
    }

    public void cacheLoadedAd(NormalAdvertise ad) {
        this.cache.add(ad);
    }

    /**
     * Queued requests are left in place; once released is set, ads from later loads are discarded.
     */
    public void release() {
        this.released = true;
        if (this.cache != null) {
            // 释放前清空所有缓存
            this.cache.clear();
        }
    }

    public void pause() {
        this.suspended = true;
    }

    public void resume() {
        this.suspended = false;
        // 触发检查
        this.scheduleLoadNext();
    }

    /**
     * This cannot stop a request that is already in flight. Marking it cancelled makes
     * deliverLoadedAd treat its ad as unclaimed, so the ad goes to a matching waiter or into the
     * cache.
     */
    public void cancelRequest(PendingRequest request) {
        if (request != null) {
            request.cancel();
            // 从队列删除
            this.pendingRequests.remove(request);
        }
    }

    /**
     * Returns null and queues nothing when ads are disabled. Otherwise the returned handle can be
     * passed to cancelRequest.
     */
    public PendingRequest enqueueRequest(List<AdvertiseHelper.AdvertiseItem> adKeys,
                                         Bundle extras,
                                         AdLoadListener<NormalAdvertise> callback) {
        if (AdvertiseFactory.isAdDisabled()) {
            return null;
        }

        PendingRequest request = new PendingRequest(adKeys, extras, callback);
        this.pendingRequests.add(request);
        this.scheduleRetryLoad();

        return request;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.cache.setSupportCheckCacheAsync(preloadEnabled);
    }

    public final void scheduleRetryLoad() {
        this.postLoadNext(300);
    }
}
