/*
 * Prepares a position ad while the app is in the background, and when the app returns to the
 * foreground shows either that ad or a full splash page. prefetchAd asks AdvCacheManager to
 * refresh. When no splash is available it calls loadAd, which requests position 1 and hands the
 * result to loadPositionAd, which loads the ad into cachedAdPair through cacheAd. showOpenScreenAd
 * checks its gates and looks up a cached splash on an IO thread, then on the main thread launches
 * ForeGroundSplashActivity or calls showPendingAd. A load cooldown, a daily pop count and a
 * minimum gap between pops limit how often ads load and appear; the count and gap are kept in
 * preferences through PopRecord.
 */
package com.tormelin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdConfigManager.AdPositionCallback;
import com.tormelin.advertise.AdConfigManager.AdPositionResult;
import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdPositionDispatcher;
import com.tormelin.advertise.AdvertiseAttachActivity;
import com.tormelin.advertise.AdvertiseBase;
import com.tormelin.advertise.AdvertiseConstants;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.ChangduRewardVideoAdvertiseAdapter;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.ThirdPayActivity;
import com.tormelin.splash.ForeGroundSplashActivity;
import com.tormelin.splash.SplashAdvHelper;
import com.tormelin.splash.ViewResultSplashFragment;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.ndaction.ToBrowserAction;

import java.lang.ref.WeakReference;

import adswitch.AdSwitch;
import app.promo.AdvCacheManager;
import analytics.AnalyticsHub;
import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import prefs.PreferenceHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;

public class OpenScreenAdHelper {
    private static final boolean DEBUG = false;
    private static final String TAG = "OpenScreenAdHelper";
    /**
     * Preference key holding the last pop as date, time in milliseconds and count, joined by
     * RECORD_SEPARATOR; getPopRecord reads it and savePopRecord writes it.
     */
    private static final String LAST_POP_TIME_KEY = "LAST_SPLASH_POP_TIME";
    private static final String RECORD_SEPARATOR = "_";

    /**
     * 120000 ms: after markLoadTime, isInCooldown blocks new position loads for this long unless
     * resetLoadTime clears lastLoadTime first.
     */
    private static final long POP_COOLDOWN_MS = 2 * 60 * 1000;
    /** 上一次开始加载的时间 (毫秒) */
    private long lastLoadTime = 0;
    static boolean debugEnabled;
    private final MyProcessLifeObserver lifeObserver;
    private PopRecord popRecord;
    // 缓存待弹出的广告和对应的位置数据
    private Pair<AdConfigManager.AdPositionResult, ? extends AdvertiseBase> cachedAdPair;

    public OpenScreenAdHelper(MyProcessLifeObserver lifeObserver) {
        this.lifeObserver = lifeObserver;
        debugEnabled = ConfigManager.getInstance().isDebug();
    }

    /**
     * Clears the field before releasing the ad, so no cached ad is visible while release runs;
     * with nothing cached it does nothing.
     */
    private void clearCachedAd() {
        if (cachedAdPair != null) {
            Pair<AdConfigManager.AdPositionResult, ? extends AdvertiseBase> pair = cachedAdPair;
            cachedAdPair = null;
            AdvertiseHelper.release(pair.second);
        }
    }

    private void resetLoadTime() {
        lastLoadTime = 0;
    }

    /**
     * Maximum pops per date string; popCount is compared with it only when the stored date matches
     * today's.
     */
    private int getDailyLimit() {
        return 99;
    }

    /**
     * Minimum gap between pops in seconds; showPendingAd multiplies it by 1000, giving 30000 ms.
     */
    private int getPeriodLimit() {
        return 30;
    }

    /**
     * Clears lastLoadTime first, so even a null result ends the cooldown; a null advertise keeps
     * whatever ad was cached, otherwise the old ad is released and replaced.
     */
    private void cacheAd(AdConfigManager.AdPositionResult position, AdvertiseBase advertise) {
        resetLoadTime();
        if (advertise == null) {
            return;
        }
        clearCachedAd();
        cachedAdPair = new Pair<>(position, advertise);
    }

    public void showOpenScreenAd(Activity activity, long lastShowOpenScreenAdTime) {
        // check whether current page require show open screen ad or not
        boolean forbid = AppStartState.skipSplash;
        // The skip flag is consumed here: it is read and then cleared, so it suppresses only this
        // one call.
        AppStartState.skipSplash = false;
        long curTime = System.currentTimeMillis();
        int splashAdInterval = PreferenceHelper.getPreferences().getInt("appOpenAdIntervalAndroid", 0);
        boolean result = !forbid && AdvertiseManager.canShowAd();
        // 充值、福利页面进行中禁止展示
        result = result & !ThirdPayActivity.isRunning;
        result = result & !WelfareActivity.isBrowseTaskOpen();

        // 间隔规则不满足
        boolean needShowOpenScreenSplash = result && curTime - lastShowOpenScreenAdTime >= splashAdInterval * 1000L;
        if (!needShowOpenScreenSplash) {
            return;
        }

        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        KotlinUtils.INSTANCE.runSafelyOnIo(null,
                () -> {
                    // try to get cached splash ad info
                    ProtocolData.PandaAdvInfo cachedInfo = SplashAdvHelper.loadSplashInfo(true);
                    if (isDebug()) { // 调试时忽略缓存的开屏信息
                        cachedInfo = null;
                    }
                    // <splashInfo, hasCachedSplashAd>
                    Pair<ProtocolData.PandaAdvInfo, Boolean> pair = new Pair<>(cachedInfo, cachedInfo != null && SplashAdvHelper.findSplashAd(cachedInfo) != null);
                    ActivityRunner.runOnMainThread(() -> {
                        // Both checks are repeated on the main thread because the app may have
                        // gone to the background, or the activity been destroyed, during the IO
                        // lookup.
                        if (lifeObserver.isInBackground()) return; // 已切回后台，跳过弹窗
                        Activity runActivity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(runActivity)) return;

                        // A cached splash takes priority; otherwise the position ad prefetched in
                        // the background, if any, is tried.
                        if (pair.second) {
                            ForeGroundSplashActivity.launch(runActivity);
                        } else {
                            showPendingAd(runActivity);
                        }
                        SplashAdvHelper.markShown(runActivity);
                    });
                }
        );
    }

    private static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Ads count as disabled only for a signed-in VIP user; a null session means not disabled.
     */
    private boolean isAdDisabled() {
        UserSessionInfo userInfo = SessionManager.current;
        boolean isVip = userInfo != null && userInfo.isVip;
        return isVip;
    }

    /**
     * Parses the stored record once and keeps it in popRecord. Each number is parsed in its own
     * try block, so a bad time still lets the count load. A missing part becomes an empty string,
     * and its failed parse is logged and leaves 0. For example, a stored value with only a date
     * and a time gives a count of 0.
     */
    @NonNull
    private PopRecord getPopRecord() {
        if (popRecord == null) {
            String yyyyMMdd = "";
            long lastSuccessTime = 0;
            String lastSuccessRecord = PreferenceHelper.getPreferences().getString(LAST_POP_TIME_KEY, "");
            int cacheCount = 0;
            if (!StringUtils.isEmpty(lastSuccessRecord)) {
                String[] items = lastSuccessRecord.split(RECORD_SEPARATOR);
                int length = items.length;
                yyyyMMdd = length > 0 ? items[0] : "";
                try {
                    lastSuccessTime = Long.parseLong(length > 1 ? items[1] : "");
                } catch (Throwable e) {
                    ErrorLogger.logError(e);
                }
                try {
                    cacheCount = Integer.parseInt(length > 2 ? items[2] : "");
                } catch (Throwable e) {
                    ErrorLogger.logError(e);
                }
            }
            PopRecord record = new PopRecord();
            record.popDate = yyyyMMdd;
            record.popCount = cacheCount;
            record.popTime = lastSuccessTime;
            popRecord = record;
        }
        return popRecord;
    }

    private static class PopRecord {
        String popDate;
        int popCount;
        long popTime;
    }

    /**
     * 后台时预取开屏位置广告。
     */
    @MainThread
    public void prefetchAd() {
        // Set by showAdByType when it shows an AbstractAdvertise; while it is true no prefetch
        // runs.
        if (AdvertiseAttachActivity.attachSkipped) {
            return;
        }
        if (!AdvertiseManager.canShowAd()) {
            return;
        }
        if (ToBrowserAction.started) {
            return;
        }

        WeakReference<OpenScreenAdHelper> helperRef = new WeakReference<>(this);
        AdvCacheManager.scheduleRefresh(new AdvCacheManager.DefaultAdvCallback(null) {
            @Override
            public void onLoaded(boolean splashIsAvailable) {
                // Unless isDebug() is true, a position ad is loaded only when the refresh reports
                // no splash available; loadAd is then posted to the main thread.
                if (!isDebug() && splashIsAvailable) return;
                ActivityRunner.runOnMainThread(() -> {
                    OpenScreenAdHelper helper = helperRef.get();
                    if (helper != null) {
                        helper.loadAd();
                    }
                });
            }
        });
    }

    private void loadAd() {
        if (!lifeObserver.isInBackground()) {
            return; // 已切回前台，跳过广告准备
        }
        if (AdSwitch.INSTANCE.isEnabled() || AdvertiseFactory.isAdvertiseDisabled()) {
            return;
        }
        if (isAdDisabled()) {
            clearCachedAd();
            return;
        }
        // An existing cached ad is kept, and no new request is made, while its isAvailable()
        // returns false; otherwise it is released before requesting again.
        if (cachedAdPair != null) {
            AdvertiseBase advertise = cachedAdPair.second;
            boolean keepCachedAd = advertise != null && !advertise.isAvailable();
            if (keepCachedAd) {
                return;
            }
            clearCachedAd();
        }

        WeakReference<OpenScreenAdHelper> helperRef = new WeakReference<>(this);
        AdPositionCallback adPositionCallback = new AdPositionCallback() {
            @Override
            public void onResponse(int adType, ProtocolData.Response_40037 responseNetData) {
                AdPositionDispatcher.dispatchPositionAds(this, adType, responseNetData);
            }

            @Override
            public void onResult(final AdPositionResult positionAdvertise) {
                OpenScreenAdHelper helper = helperRef.get();
                if (helper != null) {
                    helper.loadPositionAd(positionAdvertise);
                }
            }
        };

        // Requests position 1; the result passed to onResult reaches loadPositionAd only while the
        // helper is still referenced.
        AdConfigManager.requestPosition(1, adPositionCallback);
    }

    /**
     * Checks background state, a non-null result, the load cooldown and the daily limit in that
     * order, then loads with the position number and content URL as start arguments.
     */
    private void loadPositionAd(final AdPositionResult positionAdvertise) {
        if (!lifeObserver.isInBackground()) {
            return; // 已切回前台，跳过广告准备
        }
        if (positionAdvertise == null) {
            return;
        }
        if (isInCooldown()) {
            return;
        }
        if (!canShowPositionAd(positionAdvertise)) {
            return;
        }
        // 加载广告
        Bundle startArgs = new Bundle();
        startArgs.putInt(AdvertiseConstants.POS_KEY_NAME, positionAdvertise.position);
        startArgs.putString("AD_CONTENT_URL", positionAdvertise.contentUrl);

        // Marked before loading, so a second call within two minutes is blocked while this load is
        // pending; onAdLoad, onAdError and a failed start each clear it.
        markLoadTime();

        WeakReference<OpenScreenAdHelper> helperRef = new WeakReference<>(this);
        boolean loadStarted = AdvertiseHelper.loadAdvertise(positionAdvertise.advertiseKey, startArgs, new AdLoadListener<AdvertiseBase>() {
            @Override
            public void onEvent(String event, Bundle data) {
                AnalyticsHub.getAdapter().onEvent(ActivityRunner.appContext, event, data);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo advertiseInfo) {
            }

            @Override
            public void onAdLoad(AdvertiseBase advertise) {
                resetLoadTime();
                OpenScreenAdHelper helper = helperRef.get();
                if (helper != null) {
                    helper.cacheAd(positionAdvertise, advertise);
                }
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // Clearing the cooldown after a failure lets the next background prefetch retry
                // without waiting two minutes.
                CrashReporter.reportError(error, "splashAdLoad", false);
                OpenScreenAdHelper h = helperRef.get();
                if (h != null) h.resetLoadTime();
            }
        }, new AdvertiseHelper.AdLoadCallback() {
            @Override
            public void onError(AdvertiseError error) {
                CrashReporter.reportError(error, "splashAdLoad", false);
            }

            @Override
            public boolean isCancelled() {
                OpenScreenAdHelper h = helperRef.get();
                return h != null && h.lifeObserver.isInBackground();
            }
        });
        // When the load did not start, the mark is cleared here so the cooldown does not block the
        // next attempt.
        if (!loadStarted) {
            resetLoadTime();
        }
    }

    private void markLoadTime() {
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Zero means no load is pending. Example: a load 60 s ago gives 60000 < 120000, so in
     * cooldown; at 120 s or later it is not.
     */
    private boolean isInCooldown() {
        if (lastLoadTime <= 0) return false;
        return System.currentTimeMillis() - lastLoadTime < POP_COOLDOWN_MS;
    }

    /**
     * Checks only the daily count; the gap between pops is checked later in showPendingAd.
     */
    private boolean canShowPositionAd(AdPositionResult positionAdvertise) {
        if (positionAdvertise == null) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        PopRecord record = getPopRecord();
        String yyyyMMdd = DateFormatUtils.sharedInstance.dateFormat.format(curTime);
        // 当天已达上限
        int dailyLimit = getDailyLimit();
        boolean inLimit = yyyyMMdd.equals(record.popDate) ? record.popCount < dailyLimit : true;
        return inLimit;
    }

    /**
     * Shows the cached ad only for a non-VIP user with today's count under the limit and at least
     * 30 s since the last pop; failing the count or gap leaves the ad cached.
     */
    private void showPendingAd(@NonNull Activity activity) {
        if (cachedAdPair == null) {
            return;
        }
        AdPositionResult position = cachedAdPair.first;
        AdvertiseBase advertise = cachedAdPair.second;

        // A null ad, or one whose isAvailable() returns true, is released instead of shown.
        if (advertise == null || advertise.isAvailable()) {
            clearCachedAd();
            return;
        }

        // VIP用户禁止弹出展位广告，并移除缓存的广告
        if (isAdDisabled()) {
            clearCachedAd();
            return;
        }

        long curTime = System.currentTimeMillis();
        PopRecord record = getPopRecord();
        int dailyLimit = getDailyLimit();
        String yyyyMMdd = DateFormatUtils.sharedInstance.dateFormat.format(curTime);
        boolean flag = yyyyMMdd.equals(record.popDate) ? record.popCount < dailyLimit : true;
        if (flag) {
            int periodLimit = getPeriodLimit();
            long lastShowTime = record.popTime;
            // Example: a last pop 20 s ago gives 20000 < 30000, so nothing is shown; with popTime
            // 0 the gap check passes.
            flag = lastShowTime > 0 ? curTime - lastShowTime >= periodLimit * 1000L : true;
        }

        if (flag) {
            showAdByType(activity, position, advertise);
            // 展示后移除缓存的广告
            cachedAdPair = null;
            AdConfigManager.closePosition(0, null, false);
            // A new date restarts the count: a stored count of 4 on today's date saves 5, while
            // any other stored date saves 1.
            int popCount = (yyyyMMdd.equals(record.popDate) ? record.popCount : 0) + 1;
            savePopRecord(record, yyyyMMdd, curTime, popCount);
        }
    }

    private void savePopRecord(PopRecord record, String yyyyMMdd, long curTime, int popCount) {
        record.popDate = yyyyMMdd;
        record.popTime = curTime;
        record.popCount = popCount;
        String value = yyyyMMdd + RECORD_SEPARATOR + curTime + RECORD_SEPARATOR + popCount;
        PreferenceHelper.getPreferences().putString(LAST_POP_TIME_KEY, value);
    }

    /**
     * A NormalAdvertise is shown through ViewResultSplashFragment; an AbstractAdvertise shows
     * itself with an adapter that reports errors under "splashAdShow"; other types are not shown
     * here.
     */
    private static void showAdByType(@NonNull Activity activity, @NonNull AdPositionResult position, @NonNull AdvertiseBase advertiseBase) {
        if (advertiseBase instanceof NormalAdvertise) {
            ViewResultSplashFragment.showViewResultSplash(activity, position, (NormalAdvertise) advertiseBase);
        } else if (advertiseBase instanceof AbstractAdvertise) {
            AbstractAdvertise abstractAdvertise = (AbstractAdvertise) advertiseBase;
            Bundle extras = new Bundle();
            // Makes later prefetchAd calls return early while it stays true.
            AdvertiseAttachActivity.attachSkipped = true;
            abstractAdvertise.showAd(activity, extras, new ChangduRewardVideoAdvertiseAdapter(activity, position.adUnitId, null) {
                @Override
                public String getAdvertiseErrorPosition() {
                    return "splashAdShow";
                }
            });
        }
    }
}
