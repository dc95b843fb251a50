/*
 * Requests, caches and presents rewarded video ads. Loading, cache and cancellation work is passed
 * to a RewardAdvertiseHelper, while reset, release, SDK listing, grant counting and tags go to the
 * shared RewardAdvertiseWareHouse singleton. show() requests a fresh ad and presents it from the
 * load callback, while tryShow() presents an ad popped from the helper's cache at once. Both end
 * in showAdvertise(), which either posts the launch of AdvertiseAttachActivity or pushes the ad
 * back into the helper's cache. The forcePlay field is written by show() and tryShow() and read by
 * onPause().
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsHub;
import com.tormelin.ActiveActivity;
import com.tormelin.AnalyticsEventListener;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardAdvertiseImpl implements AdRewardService, AnalyticsEventListener {

    public RewardAdvertiseHelper helper;

    /**
     * Holds the "advertise_force_play_when_load" flag from the latest show() or tryShow() call,
     * and while it is true onPause() does not pause the helper.
     */
    public boolean forcePlay = false;

    public RewardAdvertiseImpl(Context context) {
        helper = new RewardAdvertiseHelper(this);
    }

    @Override
    public void preload(@NonNull List<AdvertiseHelper.AdvertiseItem> advertiseItem, @Nullable Bundle extras) {
        if (helper != null) {
            helper.prepareAdvertise(advertiseItem, extras);
        }
    }

    @Override
    public void reset() {
        RewardAdvertiseWareHouse.getInstance().reset();
    }

    @Override
    public void clear() {
        if (helper != null) {
            helper.clear();
        }
    }

    @Override
    public List<String> getSdkList() {
        return RewardAdvertiseWareHouse.getInstance().getSdkList();
    }

    @Override
    public void release() {
        RewardAdvertiseWareHouse.getInstance().release();
    }

    @Override
    public void destroy() {
        if (helper != null) {
            helper.cancelCurrentRequest();
        }
    }

    @Override
    public void show(Activity activity, @NonNull List<AdvertiseHelper.AdvertiseItem> advertiseItem, @Nullable final Bundle bundle, @NonNull final RewardVediolAdvertiseListener listener) {
        if (helper == null) {
            return;
        }

        // Reset first so a call with a null bundle does not inherit the force flag from an earlier
        // call.
        forcePlay = false;
        if (bundle != null) {
            forcePlay = bundle.getBoolean("advertise_force_play_when_load", false);
        }
        // A weak reference lets the pending request avoid keeping the activity alive, so by load
        // time get() may return null and showAdvertise() then judges the activity invalid.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The start time is taken at request time, so a slow load can exceed the preload timeout
        // and send the ad to the cache instead of the screen.
        final long requestStartTime = System.currentTimeMillis();

        RewardVideoAdvertiseAdapter proxyListener = new RewardVideoAdvertiseAdapter(listener) {
            @Override
            public void onAdLoad(AbstractAdvertise ad) {
                // The adapter's own onAdLoaded is called first, then super.onAdLoad forwards the
                // load to the caller's listener, and only then is display attempted.
                onAdLoaded(ad);
                super.onAdLoad(ad);
                Activity activity1 = activityWeakReference.get();
                showAdvertise(activity1, ad, bundle, listener, requestStartTime);
            }
        };
        helper.requestAdvertise(activity, advertiseItem, bundle, proxyListener);
    }

    @Override
    public int countGranted(String[] sdkArray) {
        return RewardAdvertiseWareHouse.getInstance().countGranted(sdkArray);
    }

    @Override
    public void setTags(ArrayList<String> tagList) {
        RewardAdvertiseWareHouse.getInstance().setTags(tagList);
    }

    @Override
    public boolean tryShow(Activity activity, @NonNull List<AdvertiseHelper.AdvertiseItem> advertiseItem, @Nullable final Bundle bundle, @NonNull final RewardVediolAdvertiseListener listener) {
        if (helper == null) {
            return false;
        }

        forcePlay = false;
        if (bundle != null) {
            forcePlay = bundle.getBoolean("advertise_force_play_when_load", false);
        }
        // Without a cached ad nothing is requested here; false tells the caller to fall back, for
        // example to show().
        AbstractAdvertise ad = helper.popCache(activity, advertiseItem, bundle);
        if (ad == null) {
            return false;
        }
        // The cached ad never went through a load callback for this listener, so both load
        // callbacks are sent by hand before display.
        listener.onAdLoad(ad);
        listener.onAdLoaded(ad);
        // The start time is taken just now, so the preload timeout check in showAdvertise() cannot
        // reject a cached ad.
        final long requestStartTime = System.currentTimeMillis();
        showAdvertise(activity, ad, bundle, listener, requestStartTime);
        return true;
    }

    public final void showAdvertise(Activity activity, AbstractAdvertise ad, final Bundle bundle, final RewardVediolAdvertiseListener listener, long requestTime) {
        boolean forcePlayWhenLoad = false;
        boolean show = false;
        if (bundle != null) {
            forcePlayWhenLoad = bundle.getBoolean("advertise_force_play_when_load", false);
        }

        // A forced show skips every check on the activity, on an ad already on screen and on the
        // timeout.
        if (forcePlayWhenLoad) {
            show = true;
        } else {
            boolean valid = false;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            } else {
                valid = true;
                // 如果是可运行状态的Activity
                if (activity instanceof ActiveActivity) {
                    valid = ((ActiveActivity) activity).isActive();
                }
            }

            if (valid) {
                valid = !RewardAdvertiseHelper.isIsRewardAdShow();
            }

            if (valid) {
                // The timeout constant is in seconds and is multiplied by 1000L so it compares in
                // long milliseconds with the elapsed time.
                valid = System.currentTimeMillis() - requestTime <= AdvertiseConfig.PRELOAD_TIMEOUT_SECONDS * 1000L;
            }
            show = valid;
        }

        if (show) {
            Map<String, Object> extra = ad.extras;
            // remove() both reads and deletes the "from_cache" marker, so a cached ad is launched
            // with no delay, while a fresh one waits 300 ms.
            final boolean fromCache = extra != null && (null != extra.remove("from_cache"));
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final boolean forcePlayLocal = forcePlayWhenLoad;
            ActivityRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        // With a forced show a destroyed caller activity is swapped for the
                        // warehouse's stored activity, and otherwise the ad goes back to the
                        // cache.
                        if (forcePlayLocal) {
                            activity = RewardAdvertiseWareHouse.getInstance().activityRef.get();
                        } else {
                            activity = null;
                        }
                    }
                    if (activity == null) {
                        helper.pushCache(ad);
                        return;
                    }

                    // The flag is set before the launch so that any later showAdvertise() call
                    // that is not forced sees a reward ad on screen and caches its ad.
                    RewardAdvertiseHelper.setIsRewardAdShow(true);
                    AdvertiseAttachActivity.start(activity, ad, bundle, listener);
                }
            }, fromCache ? 0L : 300L);
        } else {
            helper.pushCache(ad);
        }
    }

    @Override
    public void onEvent(String eventId, Bundle btargs) {
        // Analytics events are passed to the hub adapter with the application-wide context from
        // ActivityRunner, not an activity.
        AnalyticsHub.getAdapter().onEvent(ActivityRunner.context, eventId, btargs);
    }

    @Override
    public void onPause() {
        // A forced play leaves the helper running through the pause of the hosting activity.
        if (forcePlay) {
            return;
        }
        if (helper != null) {
            helper.onPause();
        }
    }

    @Override
    public void onResume() {
        if (helper != null) {
            helper.onResume();
        }
    }
}
