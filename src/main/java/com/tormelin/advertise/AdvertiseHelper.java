package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import app.device.ActivityRunner;
import app.text2.StringUtils;

/**
 * The ad layer's entry: turns the server's ad configuration (a list of {@link AdvertiseItem}, one
 * per SDK unit, in order of preference) into requests to the ad SDK providers that ServiceLoader
 * finds, trying the next unit after a failure until one fills; the caller's listener hears the
 * loaded ad, or one error once every unit failed ("no fill").
 */
public final class AdvertiseHelper {

    /**
     * Error code reported when no unit of the list filled.
     */
    public static final int ERROR_NO_FILL = AdvertiseError.ERROR_NOT_LOADED;

    private static List<AdvertiseProvider> providers;

    /**
     * The user's consent as the providers ask it: AdvertiseFactory's checker (set at start from the
     * consent platform) decides, and without one nothing holds ads back.
     */
    private static final AdReadyCheck CONSENT = new AdReadyCheck() {
        @Override
        public boolean isReady() {
            return canRequestAds();
        }

        @Override
        public boolean canShow() {
            return canRequestAds();
        }
    };

    public static boolean canRequestAds() {
        AdvertiseChecker checker = AdvertiseFactory.checker;
        return checker == null || checker.canRequestAds();
    }

    /**
     * Keys that wait to be preloaded, and the keys of the current ad group.
     */
    private static final Set<String> pendingKeys = new LinkedHashSet<>();
    private static final Set<String> groupKeys = new LinkedHashSet<>();

    /**
     * One configured ad unit: SDK, ad type and unit id, plus the display options the server sends.
     */
    public static class AdvertiseItem extends AdvertiseInfo {
        public String adId;
        public float ratio;
        public boolean styleOne;
        public String maxKeyWord;
        /** A page-insert ad laid out for vertical page turning. */
        public boolean isVertical;
        /** The group of the reader's page ads this unit belongs to (one of two). */
        public boolean groupFlag;

        public AdvertiseItem() {
        }

        public AdvertiseItem(int i) {
            super(i);
        }

        public String getUnitId() {
            return StringUtils.isEmpty(unitId) ? adId : unitId;
        }

        /**
         * Names an SDK, an ad type and a unit id.
         */
        public boolean isValid() {
            return sdkType != null && adType != null && !StringUtils.isEmpty(getUnitId());
        }
    }

    /**
     * Lets a caller stop the unit loop (e.g. when the app went to the background) and hear the
     * final error.
     */
    public interface AdLoadCallback {
        void onError(AdvertiseError error);

        boolean isCancelled();
    }

    private AdvertiseHelper() {
    }

    /**
     * The ad SDK providers registered for ServiceLoader, initialised once with the app context.
     */
    public static synchronized List<AdvertiseProvider> getProviders() {
        if (providers == null) {
            providers = new ArrayList<>();
            for (AdvertiseProvider provider : ServiceLoader.load(AdvertiseProvider.class)) {
                try {
                    provider.init(ActivityRunner.appContext, new AdEventTarget() {
                        @Override
                        public void onSdkSelected(AdSdkType sdkType) {
                        }

                        @Override
                        public void onEvent(String eventId, Bundle bundle) {
                        }
                    });
                    provider.setGDPRUpdate(CONSENT);
                    providers.add(provider);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return providers;
    }

    public static AdvertiseProvider findProvider(AdSdkType sdkType, AdType adType) {
        for (AdvertiseProvider provider : getProviders()) {
            if (provider.isSupport(sdkType, adType)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Keeps the items that name an SDK, an ad type and a unit id.
     */
    public static List<AdvertiseItem> prepareItems(List<AdvertiseItem> items) {
        List<AdvertiseItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (AdvertiseItem item : items) {
            if (item != null && item.sdkType != null && item.adType != null && !StringUtils.isEmpty(item.getUnitId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * One request to the provider of this SDK and ad type; false when none serves them or consent
     * holds ads back.
     */
    public static <T extends AdvertiseBase> boolean requestAdvertise(Context context, AdSdkType sdkType, AdType adType, String unitId, Bundle bundle, AdLoadListener<T> listener) {
        AdvertiseProvider provider = findProvider(sdkType, adType);
        return provider != null && canRequestAds() && provider.requestAdvertise(context, sdkType, adType, unitId, bundle, listener);
    }

    /**
     * Whether some provider of this app can load one of the items.
     */
    public static boolean hasSupportedAd(List<AdvertiseItem> items) {
        if (items == null) {
            return false;
        }
        for (AdvertiseItem item : items) {
            if (item != null && findProvider(item.sdkType, item.adType) != null) {
                return true;
            }
        }
        return false;
    }

    public static Bundle buildEventParams(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("event_name", eventName);
        return bundle;
    }

    /**
     * Loads a splash ad from the first unit that fills.
     */
    public static boolean loadSplashAd(List<AdvertiseItem> items, Bundle bundle, final SplashAdvertiseListener listener) {
        return loadAdvertise(items, bundle, new AdLoadListener<AbstractAdvertise>() {
            @Override
            public void onAdLoad(AbstractAdvertise ad) {
                listener.onAdLoad(ad);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo info) {
                listener.onAdLoaded(info);
            }

            @Override
            public void onEvent(String eventId, Bundle args) {
                listener.onEvent(eventId, args);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                listener.onAdError(error);
            }
        }, null);
    }

    /**
     * Loads a banner or native ad from the first unit that fills.
     */
    public static boolean loadAdvertise(List<AdvertiseItem> items, Bundle bundle, NormalAdvertiseListener<NormalAdvertise> listener) {
        return loadAdvertise(items, bundle, (AdLoadListener<NormalAdvertise>) listener, null);
    }

    /**
     * Loads a rewarded ad from the first unit that fills and shows it; the listener hears the
     * reward, or the error when no unit filled.
     */
    public static void showRewardAd(final android.app.Activity activity, List<AdvertiseItem> items, final Bundle bundle, final RewardVediolAdvertiseListener listener) {
        loadAdvertise(items, bundle, new AdLoadListener<AbstractAdvertise>() {
            @Override
            public void onAdLoad(AbstractAdvertise ad) {
                listener.onAdLoad(ad);
                ad.show(activity, bundle, listener);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo info) {
                listener.onAdLoaded(info);
            }

            @Override
            public void onEvent(String eventId, Bundle args) {
                listener.onEvent(eventId, args);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                listener.onAdError(error);
            }
        }, null);
    }

    /**
     * Requests the units in order: a unit that no provider supports, or whose request fails, hands
     * on to the next; when none is left the listener hears one "no fill" error.
     *
     * @return whether a request went out to a provider
     */
    public static <T extends AdvertiseBase> boolean loadAdvertise(List<AdvertiseItem> items, Bundle bundle, AdLoadListener<T> listener, AdLoadCallback callback) {
        List<AdvertiseItem> queue = prepareItems(items);
        return requestNext(queue.iterator(), bundle == null ? new Bundle() : bundle, listener, callback, null);
    }

    private static <T extends AdvertiseBase> boolean requestNext(final Iterator<AdvertiseItem> units, final Bundle bundle, final AdLoadListener<T> listener,
                                                                final AdLoadCallback callback, AdvertiseError lastError) {
        Context context = ActivityRunner.appContext;
        while (units.hasNext()) {
            if (callback != null && callback.isCancelled()) {
                return false;
            }
            final AdvertiseItem item = units.next();
            AdvertiseProvider provider = findProvider(item.sdkType, item.adType);
            // as AdvertiseFactory's group: no request goes out while consent holds ads back
            if (provider == null || !canRequestAds() || !AdPolicy.isAllowed(callback)) {
                continue;
            }
            final boolean[] handedOn = {false};
            boolean started = provider.requestAdvertise(context, item.sdkType, item.adType, item.getUnitId(), bundle, new AdLoadListener<T>() {
                @Override
                public void onAdLoad(T ad) {
                    if (listener != null) {
                        listener.onAdLoad(ad);
                    } else {
                        handleUnusedAdvertise(ad);
                    }
                }

                @Override
                public void onAdLoaded(AdvertiseInfo info) {
                    if (listener != null) {
                        listener.onAdLoaded(info);
                    }
                }

                @Override
                public void onEvent(String eventId, Bundle args) {
                    if (listener != null) {
                        listener.onEvent(eventId, args);
                    }
                }

                @Override
                public void onAdError(AdvertiseError error) {
                    if (handedOn[0]) {
                        return;
                    }
                    handedOn[0] = true;
                    requestNext(units, bundle, listener, callback, error);
                }
            });
            if (started) {
                return true;
            }
        }
        AdvertiseError error = lastError != null ? lastError
                : new AdvertiseError(AdSdkType.NONE, AdType.NONE, null, null, ERROR_NO_FILL, "no fill");
        if (callback != null) {
            AdPolicy.reportError(callback, error);
            callback.onError(error);
        }
        if (listener != null) {
            listener.onAdError(error);
        }
        return false;
    }

    /**
     * A loaded ad that nobody takes is released.
     */
    public static void handleUnusedAdvertise(AdvertiseBase ad) {
        release(ad);
    }

    public static void release(AdvertiseBase ad) {
        if (ad != null) {
            ad.dispose();
        }
    }

    public static void releaseAd(AdvertiseBase ad) {
        release(ad);
    }

    public static void destroyAd(AdvertiseBase ad) {
        release(ad);
    }

    public static void destroyAdvertise(AdvertiseBase ad) {
        release(ad);
    }

    public static void clearAdContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * The current ad group's keys: pending keys of another group wait for AdvertiseManager to
     * schedule them.
     */
    public static synchronized void updateGroupKeys(Collection<String> keys) {
        groupKeys.clear();
        if (keys != null) {
            groupKeys.addAll(keys);
            pendingKeys.addAll(keys);
        }
    }

    public static synchronized List<String> getPendingKeys() {
        return new ArrayList<>(pendingKeys);
    }

    /**
     * Stops preloading the keys of the current group; the others stay pending.
     */
    public static synchronized void stopPreload() {
        pendingKeys.removeAll(groupKeys);
    }

    public static synchronized void removeCache(String... keys) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            pendingKeys.remove(key);
            groupKeys.remove(key);
        }
    }

    public static synchronized void reset() {
        pendingKeys.clear();
        groupKeys.clear();
    }
}
