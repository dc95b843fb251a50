/*
 * Keeps one shared queue of reward-ad requests, loads them one at a time, and holds finished ads
 * in a cache until a caller picks one. Callers add work with enqueue or push. loadNext pops the
 * front entry and serves it from the cache when it can; otherwise it sends a request guarded by a
 * timeout. Every outcome clears the in-flight state and schedules the next loadNext through
 * nextTask. When a listener is set, loaded ads and errors go to it; with no listener, ads are
 * cached and loading continues on its own.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.common.CommonUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.activity.HandlerHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.window.MessageDialog;

import analytics.AnalyticsHub;
import analytics.CrashReporter;

import app.device.DeviceUtils2;
import task.TaskExecutor;
import app.text2.StringUtils;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;

import java.util.ArrayList;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RewardAdvertiseWareHouse {
    public static final boolean DEBUG = false;
    /**
     * This is both the per-request timeout and the age past which callbacks count as late. The
     * long literal makes the product a long; for example, a setting of 30 gives 30000 ms.
     */
    public static final long TIMEOUT_MILLIS = AdvertiseConfig.CACHE_TIMEOUT_SECONDS * 1000L;

    public static final RewardAdvertiseWareHouse INSTANCE = new RewardAdvertiseWareHouse();

    /**
     * Posted on handler for each network request. Once a success or error has cleared currentItem,
     * onTimeout finds nothing to do.
     */
    public final ManagedRunnable timeoutTask = new ManagedRunnable() {
        @Override
        public void execute() {
            onTimeout();
        }
    };

    /**
     * Runs loadNext. postNext and postNextDelayed300 each cancel any pending copy before posting
     * it, so at most one copy is waiting.
     */
    public final ManagedRunnable nextTask = new ManagedRunnable() {
        @Override
        public void execute() {
            loadNext();
        }
    };


    // ================= queue =================

    public LinkedList<RewardAdvertiseHelper.RewardItem> queue = new LinkedList<>();

    // ================= runtime state =================

    public boolean loading = false;
    /**
     * The slot of the request in flight, or null when idle. enqueue skips this slot and onTimeout
     * reports on it.
     */
    public AdvertiseHelper.AdvertiseItem currentItem;
    /**
     * Held weakly so an activity is not kept alive here. loadNext falls back to the app context
     * when the activity is gone.
     */
    public WeakReference<Activity> activityRef;
    /**
     * When set, this receives every result and error. When null, loaded ads go into the cache and
     * errors go to the crash reporter.
     */
    public AdLoadListener<AbstractAdvertise> listener;
    /**
     * Hears of every request and of every loaded ad, including ads that arrive after their
     * timeout.
     */
    public RewardCallback callback;

    // ================= cache =================

    public AdvertiseCache<AbstractAdvertise> cache =
            new AdvertiseCache<>();

    // ================= handler =================

    public final HandlerHelper handler = new HandlerHelper(null);

    public static RewardAdvertiseWareHouse getInstance() {
        return INSTANCE;
    }

    // ================= public API =================

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public void setListener(AdLoadListener<AbstractAdvertise> listener) {
        this.listener = listener;
    }


    public AdLoadListener<AbstractAdvertise> getListener() {
        return listener;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
    public Context getActivityContext() {
        return activityRef == null ? null : activityRef.get();
    }

    public boolean hasActivity() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Returns true as soon as any slot has a cached ad; a null list gives false.
     */
    public boolean hasCached(List<AdvertiseHelper.AdvertiseItem> items) {

        if (items == null)
            return false;

        for (AdvertiseHelper.AdvertiseItem item : items) {

            AbstractAdvertise ad = cache.find(item);

            if (ad != null)
                return true;
        }

        return false;
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * Puts an item at the head so it loads next. Queued entries with the same unit id, or with no
     * usable id, are dropped first so each unit appears once. An item without a unit id is ignored
     * entirely.
     */
    public void push(RewardAdvertiseHelper.RewardItem item) {
        if (item != null && item.item != null && !StringUtils.isEmpty(item.item.unitId)) {
            Iterator<RewardAdvertiseHelper.RewardItem> iterator = queue.iterator();

            while(iterator.hasNext()) {
                RewardAdvertiseHelper.RewardItem reward = iterator.next();
                if (reward.item == null || StringUtils.isEmpty(reward.item.unitId)
                        || reward.item.unitId.equals(item.item.unitId)) {
                    iterator.remove();
                }
            }

            // LinkedList.push inserts at the head.
            queue.push(item);
        }
    }

    /**
     * Adds new slots ahead of everything already queued, keeping their list order, then schedules
     * a load 300 ms later. Slots that are invalid, already in flight or already queued are
     * skipped.
     */
    public void enqueue(List<AdvertiseHelper.AdvertiseItem> items, Bundle data) {

        if (items == null || items.size() == 0)
            return;

        // Walking backwards while inserting at the head keeps the order: for [A, B, C] the inserts
        // go C, B, A, so the queue starts A, B, C.
        for (int i = items.size() - 1; i >= 0; i--) {

            AdvertiseHelper.AdvertiseItem item = items.get(i);

            if (!item.isValid())
                continue;

            if (currentItem != null &&
                    currentItem.unitId.equals(item.unitId))
                continue;

            boolean exist = false;

            for (RewardAdvertiseHelper.RewardItem value : queue) {

                if (value.item != null &&
                        !StringUtils.isEmpty(value.item.unitId) &&
                        value.item.unitId.equals(item.unitId)) {
                    exist = true;
                    break;
                }
            }

            if (exist)
                continue;

            RewardAdvertiseHelper.RewardItem bridge =
                    new RewardAdvertiseHelper.RewardItem();

            bridge.item = item;
            // Every slot added by one call shares this same bundle.
            bridge.data = data;

            queue.addFirst(bridge);
        }

        postNextDelayed300();
    }

    /**
     * Keeps only queued entries whose unit id is in ids. A null list leaves the queue as it is; an
     * empty list empties it.
     */
    public void retainQueued(List<String> ids) {

        if (ids == null)
            return;

        Iterator<RewardAdvertiseHelper.RewardItem> iterator = queue.iterator();

        while(iterator.hasNext()) {
            RewardAdvertiseHelper.RewardItem value = iterator.next();
            if (value.item == null || StringUtils.isEmpty(value.item.unitId)
                    || !ids.contains(value.item.unitId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every queued entry with this unit id; each queued entry needs a non-null item.
     */
    public void removeQueued(String unitId) {

        Iterator<RewardAdvertiseHelper.RewardItem> iterator = queue.iterator();

        while(iterator.hasNext()) {
            if (iterator.next().item.unitId.equals(unitId)) {
                iterator.remove();
            }
        }
    }

    // ================= load =================

    public void loadNext() {

        // Only one request runs at a time. Loading also stops while isAppStarted or
        // isRewardAdPlayingUtilReward reports true. Each of these returns leaves the queue
        // untouched, so a later postNext can retry.
        if (loading)
            return;

        if (DeviceUtils2.isAppStarted())
            return;

        if (RewardAdvertiseHelper.isRewardAdPlayingUtilReward) return;

        // Removes a timeout left by an earlier request so it cannot end this one.
        handler.remove(timeoutTask);

        RewardAdvertiseHelper.RewardItem bridge = queue.size() > 0 ? queue.pop() : null;

        if (bridge == null) {
            loading = false;
            return;
        }

        final AdvertiseHelper.AdvertiseItem item = bridge.item;
        final Bundle data = bridge.data;

        // A cached ad for the same unit is served without a network request. With no listener,
        // notifyLoaded puts the ad back in the cache and posts the next load.
        AbstractAdvertise cached =
                cache.takeByKey(item.unitId);

        if (cached != null) {
            notifyLoadedSafely(cached);
            return;
        }

        // Set before the request so that any reentrant loadNext returns early.
        loading = true;
        currentItem = item;
        // The callbacks compare against this to tell whether the timeout task has already reported
        // the request.
        final long callStartTime = System.currentTimeMillis();
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);

        AdLoadListener listener = new AdLoadListener<AbstractAdvertise>() {

            @Override
            public void onAdLoad(AbstractAdvertise ad) {
                // the timeout task has already ended this request; keep the ad without touching
                // the state of a newer request
                if (System.currentTimeMillis() - callStartTime >= TIMEOUT_MILLIS) {
                    // A late ad is only cached: it reaches no listener and does not schedule
                    // another load.
                    cache.add(ad);
                } else {
                    notifyLoadedSafely(ad);
                }

                // This runs for timely and late ads alike.
                if (callback != null) {
                    callback.onLoaded(ad, data);
                }
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // the timeout task has already reported this request
                if (System.currentTimeMillis() - callStartTime >= TIMEOUT_MILLIS) {
                    return;
                }

                notifyError(error);
                // After an error the queue moves on after 100 ms.
                postNext();
            }

            @Override
            public void onAdLoaded(AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onEvent(String event, Bundle extras) {
                // The listener is read at event time; without one, events go straight to
                // analytics.
                AdLoadListener<AbstractAdvertise> adLoadListener = RewardAdvertiseWareHouse.this.listener;
                if (adLoadListener != null) {
                    adLoadListener.onEvent(event, extras);
                } else {
                    AnalyticsHub.getAdapter().onEvent(TaskExecutor.appContext, event, extras);
                }
            }
        };

        Context context = activityRef == null ? null : activityRef.get();

        if (context == null) {
            context = TaskExecutor.appContext;
            // With no live activity, the request uses the app context and a loading activity is
            // started.
            AdvertiseRewardLoadActivity.start(context);
        }

        AdKeyWordsHelper.INSTANCE.putKeyWords(item.maxKeyWord, data);

        if (callback != null) {
            callback.onRequest(item, data);
        }

        boolean result =
                AdvertiseHelper.requestAdvertise(
                                context,
                                item.sdkType,
                                item.adType,
                                item.unitId,
                                data,
                                listener);

        // When no SDK handles the request, code 9999 is reported and the queue moves on. The
        // posted timeout then finds currentItem null, and the next loadNext removes it.
        if (!result) {
            notifyError(createUnsupportedError(item));
            postNext();
        }
    }

    /**
     * Picks the best cached ad for the given slots and removes it from the cache, or returns null
     * when none is cached; items must be non-null. When the watch-ad debug toast setting is on, a
     * dialog lists every candidate and the pick.
     */
    public AbstractAdvertise selectAndRemove(
            Context c,
            List<AdvertiseHelper.AdvertiseItem> items,
            Bundle data) {

        List<AbstractAdvertise> candidates =
                collectCached(items);

        AbstractAdvertise best = null;

        if (candidates.size() >= 1) {

            boolean debugToast = ConfigManager.getInstance().isWatchAdToastDebug();

            StringBuilder builder = debugToast ? new StringBuilder() : null;

            best = selectBestWithLog(candidates, builder);

            if (debugToast) {
                MessageDialog dialog = new MessageDialog(c, "提示信息", builder.toString(), true);
                dialog.show();
            }
        }

        if (best != null) {
            cache.remove(best);
        }

        return best;
    }

    /**
     * Stores an ad and lets the queue continue after 100 ms.
     */
    public void cacheAd(AbstractAdvertise ad) {
        cache.add(ad);
        postNext();
    }

    /**
     * Debounced: each call replaces any pending one, so a burst of enqueue calls gives a single
     * loadNext 300 ms after the last call.
     */
    public void postNextDelayed300() {
        TaskExecutor.removeCallbacks(nextTask);
        TaskExecutor.postDelayed(nextTask, 300L);
    }

    public void removeExpiredCache() {
        cache.removeExpired();
    }

    /**
     * Clears the listener only when it is the one passed in, so a replaced owner cannot remove its
     * successor.
     */
    public void clearListener(AdLoadListener<AbstractAdvertise> listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Removes queued entries and cached ads whose unit id matches any key, and returns the count
     * from cache.removeKeys. The outer loop returns after a single pass through the queue.
     */
    public int removeByKeys(String[] keys) {
        Iterator<RewardAdvertiseHelper.RewardItem> itr = queue.iterator();

        while(true) {
            while(itr.hasNext()) {
                RewardAdvertiseHelper.RewardItem value = itr.next();
                if (value != null && value.item != null) {
                    String rewardId = value.item.unitId;

                    for(String key : keys) {
                        if (key != null && key.equals(rewardId)) {
                            itr.remove();
                            // Stops checking keys once the entry is removed, because a second
                            // Iterator.remove would throw IllegalStateException.
                            break;
                        }
                    }
                }
            }

            return this.cache.removeKeys(keys);
        }
    }

    // ================= internal =================

    public final void onTimeout() {

        // Acts only while a request is still in flight.
        if (currentItem != null) {

            AdvertiseError error =
                    createTimeoutError(currentItem);

            notifyError(error);
            postNext();
        }
    }

    /**
     * Ends the current request and passes on the error.
     */
    public final void notifyError(AdvertiseError error) {

        if (ConfigManager.getInstance().isDebug()) {
            String msg = "激励广告加载失败：  " + error.toString();
            ToastUtil.show(msg);
            CommonUtils.writeLog(TaskExecutor.appContext, new String[]{msg});
        }

        // State is reset before the listener runs, so a listener that calls loadNext is not
        // refused by the loading flag.
        loading = false;
        currentItem = null;

        AdLoadListener<AbstractAdvertise> listener = RewardAdvertiseWareHouse.this.listener;

        if (listener != null) {
            listener.onAdError(error);
        } else {
            // The report tag depends on the ad type: rewarded video or interstitial.
            CrashReporter.reportError(error, error.adType == AdType.REWARDED_VIDEO
                    ? "rewardAdLoad" : "interstitialAdLoad", false);
        }
    }

    /**
     * Any throwable raised while delivering is logged and reported, and the ad is released instead
     * of being kept.
     */
    public final void notifyLoadedSafely(AbstractAdvertise ad) {

        try {
            notifyLoaded(ad);
        } catch (Throwable t) {
            ErrorLogger.log(t);
            CrashReporter.reportException(t);
            AdvertiseHelper.release(ad);
        }
    }

    /**
     * Ends the request with success. The listener takes the ad, or, with no listener, the ad is
     * cached and the next load is posted.
     */
    public final void notifyLoaded(AbstractAdvertise ad) {

        if (ConfigManager.getInstance().isDebug()) {
            String msg = "激励广告加载成功  " + ad.unitId;
            CommonUtils.writeLog(TaskExecutor.appContext, new String[]{msg});
            ToastUtil.show(msg);
        }

        loading = false;
        currentItem = null;

        AdLoadListener<AbstractAdvertise> listener = RewardAdvertiseWareHouse.this.listener;

        if (listener != null) {
            listener.onAdLoad(ad);
        } else {
            cacheAd(ad);
        }
    }

    /**
     * The same debounce as postNextDelayed300 but with a 100 ms delay; it is used after each
     * result.
     */
    public void postNext() {
        TaskExecutor.removeCallbacks(nextTask);
        TaskExecutor.postDelayed(nextTask, 100L);
    }


    // ================= rules =================

    public AdvertiseError createTimeoutError(
            AdvertiseHelper.AdvertiseItem item) {

        // Code 9998, with an empty app id.
        return new AdvertiseError(
                item.sdkType,
                item.adType,
                "",
                item.unitId,
                9998,
                "request time out exceed " + AdvertiseConfig.CACHE_TIMEOUT_SECONDS + "s",
                null);
    }

    public AdvertiseError createUnsupportedError(
            AdvertiseHelper.AdvertiseItem item) {

        // Code 9999, with an empty app id.
        return new AdvertiseError(
                item.sdkType,
                item.adType,
                "",
                item.unitId,
                9999,
                "not support",
                null);
    }

    public static AdvertiseError createMemoryError(AdvertiseHelper.AdvertiseItem item) {

        // Code 9995, with an empty app id.
        return new AdvertiseError(
                item.sdkType,
                item.adType,
                "",
                item.unitId,
                9995,
                "not enough memory to load ad ",
                null);
    }

    /**
     * True when key is the unit id of the request in flight.
     */
    public boolean isPending(String key) {

        return currentItem != null &&
                currentItem.unitId.equals(key);
    }

    public List<String> getCachedKeys() {
        return cache.getCachedKeys();
    }

    public static AbstractAdvertise
    selectBest(List<AbstractAdvertise> list) {
        return selectBestWithLog(list, null);
    }

    /**
     * A linear scan that keeps the current best and replaces it only when compareEntries(best,
     * next) is negative, so on a tie the earlier entry wins. For example, if the second ad beats
     * the first and the third compares equal to the second, the result is the second. An empty
     * list gives null. A non-null builder receives the count, one line per candidate and the
     * chosen id.
     */
    public static AbstractAdvertise selectBestWithLog(List<AbstractAdvertise> list, StringBuilder builder) {
        if (list.isEmpty()) {
            return null;
        } else {
            int length = list.size();
            AbstractAdvertise best = list.get(0);
            if (builder != null) {
                builder.append("可用缓存广告数量：");
                builder.append(length);
                builder.append("\n");
                builder.append("---id:");
                builder.append(best.unitId);
                builder.append(",adType:");
                builder.append(best.adType);
                builder.append(",value:");
                Map<String, Object> localExtras = best.localExtras;
                // An ad with no extras prints value 0; a map that lacks the key prints null.
                if (localExtras == null) {
                    builder.append("0");
                } else {
                    builder.append(localExtras.get("valueMicrosSa"));
                }
            }

            if (length > 1) {
                for(int i = 1; i < length; ++i) {
                    AbstractAdvertise next = list.get(i);
                    if (builder != null) {
                        builder.append("\n");
                        builder.append("---id:");
                        builder.append(next.unitId);
                        builder.append(",adType:");
                        builder.append(next.adType);
                        builder.append(",value:");
                        Map<String, Object> localExtras = next.localExtras;
                        if (localExtras == null) {
                            builder.append("0");
                        } else {
                            builder.append(localExtras.get("valueMicrosSa"));
                        }
                    }

                    if (AdValueComparator.compareEntries(best, next) < 0) {
                        best = next;
                    }
                }
            }

            if (builder != null) {
                builder.append("\n");
                builder.append("最终播放广告Id：");
                builder.append(best.unitId);
            }

            return best;
        }
    }

    /**
     * Returns fastjson text, falling back to toString when serialization throws; null gives
     * "null".
     */
    @NonNull
    public static String safeToJson(Object object) {
        if (object == null) {
            return "null";
        } else {
            try {
                return JSON.toJSONString(object);
            } catch (Exception e) {
                return object.toString();
            }
        }
    }


    /**
     * Calls cache.find once per slot, in slot order, so the tie rule in selectBestWithLog favours
     * earlier slots.
     */
    @NonNull
    public final List<AbstractAdvertise> collectCached(List<AdvertiseHelper.AdvertiseItem> items) {
        ArrayList<AbstractAdvertise> list = new ArrayList<>();
        for (AdvertiseHelper.AdvertiseItem item : items) {
            AbstractAdvertise ad = cache.find(item);
            if (ad != null) {
                list.add(ad);
            }
        }
        return list;
    }

    /**
     * Like selectAndRemove, but it leaves the cache untouched and accepts null.
     */
    public AbstractAdvertise selectBestCached(List<AdvertiseHelper.AdvertiseItem> items) {
        if (items == null) {
            return null;
        }
        return selectBestWithLog(collectCached(items), null);
    }


    // ================= callback =================

    public interface RewardCallback {

        /**
         * Called just before each network request, with the slot and its bundle.
         */
        void onRequest(
                AdvertiseHelper.AdvertiseItem item,
                Bundle data);

        /**
         * Called for every ad a request returns, whether or not it arrived in time.
         */
        void onLoaded(
                AbstractAdvertise ad,
                Bundle data);
    }
}
