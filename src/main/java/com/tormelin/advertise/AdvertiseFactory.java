/*
 * Single process-wide entry point to the ad SDKs. The first getAdvertise call builds one
 * AdvertiseGroupImpl from the AdvertiseApi implementations that ServiceLoader finds, filtered by
 * the configured SDK version, initializes it with the application context and returns the same
 * group on later calls. The group fans each call out to its members, either stopping at the first
 * that succeeds or calling all of them. A persisted downgrade flag leaves the group empty, and
 * refreshConfig can lift the flag and drop the group so it is rebuilt. Enabling, splash and
 * consent state live in static fields read by every caller.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.changdulib.AppContext;
import com.tormelin.control.start.TraceReporterHolder;
import app.device.ActivityRunner;
import app.util.core.ConfigManager;
import prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.ServiceLoader;

public class AdvertiseFactory {
    public static final String KEY_ADVERTISE_DOWN_GRADE = "KEY_ADVERTISE_DOWN_GRADE";

    /**
     * Built lazily by getAdvertise; null until then, and null again after refreshConfig lifts a
     * downgrade.
     */
    static AdvertiseGroupImpl group;
    /**
     * Optional consent gate read by the group and the GDPR listener; while it is null, requests
     * are not blocked by it.
     */
    static AdvertiseChecker checker;
    /**
     * Given to every member SDK at build time; it reads the current checker on each call, so a
     * checker set later still takes effect, and both answers are false while no checker is set.
     */
    private static GdprListener gdprListener = new GdprListener() {
        @Override
        public boolean isAllowed() {
            AdvertiseChecker checker = AdvertiseFactory.checker;
            if (checker != null) {
                return checker.isNonPersonalized();
            }
            return false;
        }

        @Override
        public boolean isRestricted() {
            AdvertiseChecker checker = AdvertiseFactory.checker;
            if (checker != null) {
                return checker.canRequestAds();
            }
            return false;
        }
    };

    /**
     * Starts true, but the first getAdvertise call overwrites it from preferences (default false)
     * unless setDownGrade has already run.
     */
    private static boolean downGrade = true;
    /**
     * getAdvertise reads the stored flag only while this is false, and setDownGrade sets it.
     */
    public static boolean downGradeLoaded = false;
    private static boolean adEnabled = true;
    /**
     * Volatile so a value set on one thread is seen by readers on other threads without locking.
     */
    private static volatile boolean splashShowing = false;

    /**
     * Synchronized so concurrent first calls build and initialize only one group, and a
     * refreshConfig rebuild cannot interleave with it.
     */
    public static synchronized AdvertiseApi getAdvertise() {
        if (!downGradeLoaded) {
            setDownGrade(PreferenceHelper.getInstance().getBoolean(KEY_ADVERTISE_DOWN_GRADE, false));
        }
        if (group == null) {
            ArrayList<AdvertiseApi> list = new ArrayList<>();
            // While downgraded the list stays empty, so the group exists but each first-success
            // call returns false or null.
            if (!downGrade) {
                ServiceLoader<AdvertiseApi> serviceLoader = ServiceLoader.load(AdvertiseApi.class);
                int sdkVersion = AdSdkConfig.getVersion();
                // The SDK version gates two SDK types: ADMOB is kept only for versions 1 and below
                // and MAX only for version 3. Version 2 therefore keeps neither, while other types
                // pass at any version and NONE is always dropped.
                boolean supportAdmob = sdkVersion <= 1;
                boolean supportMax = (sdkVersion == 3);
                for (AdvertiseApi service : serviceLoader) {
                    if (service != null && service.getSupportSdk() != AdSdkType.NONE &&
                            (service.getSupportSdk() != AdSdkType.ADMOB || supportAdmob) &&
                            (service.getSupportSdk() != AdSdkType.MAX || supportMax)) {
                        service.setGDPRUpdate(gdprListener);
                        list.add(service);
                    }
                }
            }
            group = new AdvertiseGroupImpl(list);
            // group.init runs while the lock is held; SDK change notices are ignored and events
            // are forwarded to analytics with the application context.
            group.init(ActivityRunner.appContext, new AdInitListener() {

                @Override
                public void onSdkChanged(AdSdkType newType) {
                }

                @Override
                public void onEvent(String eventName, Bundle bundle) {
                    AnalyticsManager.getInstance().onEvent(ActivityRunner.appContext, eventName, bundle);
                }
            });
        }
        return group;
    }

    /**
     * True only once the group is built and holds at least one SDK, so a downgraded group counts
     * as having no advertise.
     */
    public static boolean hasAdvertise() {
        if (group != null && group.getApis() != null && group.getApis().iterator().hasNext()) {
            return true;
        }
        return false;
    }

    public static boolean isInitialized() {
        return group != null;
    }

    /**
     * Builds the group of ad SDKs (once) and starts them.
     */
    public static void init() {
        getAdvertise();
    }

    public static AdvertiseApi getInstance() {
        return getAdvertise();
    }

    public static AdvertiseApi getApi() {
        return getAdvertise();
    }

    /**
     * Composite that forwards each call to the member SDKs in list order. Query calls stop at the
     * first member that reports success (true or non-null) and otherwise return the last member's
     * answer; broadcast calls reach every member. Most calls swallow a member's exception and move
     * on, but configAdvertise and init do not, so there a throwing member ends the loop and the
     * exception reaches the caller.
     */
    protected static class AdvertiseGroupImpl implements AdvertiseApi {

        private ArrayList<AdvertiseApi> apis;

        /**
         * Copies the iterable into a new list, so later changes to the caller's collection do not
         * change the group's members.
         */
        public AdvertiseGroupImpl(Iterable<AdvertiseApi> advertises) {
            apis = new ArrayList<>();
            for (AdvertiseApi advertise : advertises) {
                apis.add(advertise);
            }
        }

        public ArrayList<AdvertiseApi> getApis() {
            return apis;
        }

        @Override
        public <T extends AdvertiseData> boolean requestAdvertise(Context context, AdSdkType sdkType, AdType adType, String adId, Bundle bundle, AdListener<T> listener) {
            // With a checker set, requests go out only while checker.canRequestAds() is true.
            if (checker != null && !checker.canRequestAds()) {
                return false;
            }
            boolean result = false;
            // Example: with members A and B, where A returns false and B true, B's true is
            // returned; had A thrown, it would be passed over like a false.
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    result = api.requestAdvertise(context, sdkType, adType, adId, bundle, listener);
                } catch (Throwable e) {
                    e.getMessage();
                }
                if (result) {
                    break;
                }
            }
            return result;
        }


        @Override
        public boolean configAdvertise(ViewGroup contentContainer, AdSdkType sdkType, AdType adType, String adId, Bundle bundle, AdListener listener) {
            if (checker != null && !checker.canRequestAds()) {
                return false;
            }

            boolean result = false;
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                result = api.configAdvertise(contentContainer, sdkType, adType, adId, bundle, listener);
                if (result) {
                    break;
                }
            }
            return result;
        }

        @Override
        public RewardAd loadRewardAd(Context context, String adId, AdSdkType sdkType, AdRequest request, boolean loadNow) {
            RewardAd result = null;
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    result = api.loadRewardAd(context, adId, sdkType, request, loadNow);
                } catch (Throwable e) {
                    e.getMessage();
                }
                if (result != null) {
                    break;
                }
            }
            return result;
        }

        @Override
        public void registerWebView(WebView webView) {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    api.registerWebView(webView);
                } catch (Throwable e) {

                }
            }
        }

        @Override
        public void init(Context context, AdInitListener initListener) {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                api.init(context, initListener);
            }
        }

        @Override
        public AdSdkType getSupportSdk() {
            // The group itself names no SDK, so its own type is NONE.
            return AdSdkType.NONE;
        }

        @Override
        public boolean isSupport(AdSdkType sdkType, AdType adType) {
            boolean result = false;
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    result = api.isSupport(sdkType, adType);
                } catch (Throwable e) {
                    e.getMessage();
                }
                if (result) {
                    break;
                }
            }
            return result;
        }

        @Override
        public void requestAd(AdSdkType adSdkType, AdType adType, String adId, AdListener listener) {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    api.requestAd(adSdkType, adType, adId, listener);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        }

        @Override
        public void startTestAd() {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    api.startTestAd();
                } catch (Throwable e) {

                }
            }
        }

        /**
         * Members get the GDPR listener when the group is built, so the group ignores it here.
         */
        @Override
        public void setGDPRUpdate(GdprListener gdprListener) {
        }

        @Override
        public View getAdView(Context context, int orientation, String adId, int layoutWidth) {
            View adView = null;
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    adView = api.getAdView(context, orientation, adId, layoutWidth);
                } catch (Throwable e) {
                    e.getMessage();
                }
                if (adView != null) {
                    break;
                }
            }
            return adView;
        }

        @Override
        public void loadFaceBookNativeAd(Context context, String adId, ViewGroup container) {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    api.loadFaceBookNativeAd(context, adId, container);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        }

        @Override
        public void bindView(View container, int id, String accountId) {
            for (AdvertiseApi api : apis) {
                if (api == null) {
                    continue;
                }
                try {
                    api.bindView(container, id, accountId);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Takes effect on the next gated call and the next GDPR query, since both read the field each
     * time.
     */
    public static void setChecker(AdvertiseChecker checker) {
        AdvertiseFactory.checker = checker;
    }

    /**
     * Set at start from the ad-status check: false keeps every ad out for this run.
     */
    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /**
     * While the splash screen is up, other full-screen ads wait.
     */
    public static boolean isSplashShowing() {
        return splashShowing;
    }

    public static void setSplashShowing(boolean showing) {
        splashShowing = showing;
    }

    /**
     * Combines the run-wide switch with the app's own ad-disabled flag.
     */
    public static boolean isAdDisabled() {
        return !adEnabled || AppContext.getInstance().isAdDisabled();
    }

    /**
     * Broader than isAdDisabled: ads also count as off when they are hidden or when the trace
     * reporter says advertising is closed.
     */
    public static boolean isAdvertiseDisabled() {
        return !adEnabled || !isAdvertiseEnabled();
    }

    /**
     * Applies the debug config's ignore-downgrade flag: a downgrade it lifts drops the (empty) group,
     * which the next use builds again with the SDKs.
     */
    public static synchronized void refreshConfig() {
        if (ConfigManager.getInstance().isIgnoreDowngrade() && downGrade) {
            setDownGrade(false);
            group = null;
        }
    }

    public static boolean isDownGrade() {
        return downGrade;
    }

    /**
     * Persists the value and marks it loaded so getAdvertise does not read it back from
     * preferences; an already built group is not rebuilt.
     */
    public static void setDownGrade(boolean downGrade) {
        AdvertiseFactory.downGrade = downGrade;
        PreferenceHelper.getInstance().putBoolean(KEY_ADVERTISE_DOWN_GRADE, downGrade);
        downGradeLoaded = true;
    }

    /**
     * All three checks must pass: ads not disabled, not hidden, and advertising open according to
     * the trace reporter.
     */
    public static boolean isAdvertiseEnabled() {
        if (AppContext.getInstance().isAdDisabled()) {
            return false;
        }

        if (AppContext.getInstance().isAdHidden()) {
            return false;
        }
        return TraceReporterHolder.getInstance().isAdvertiseOpen();
    }
}
