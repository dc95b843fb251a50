/*
 * Turns Android activity lifecycle callbacks into app-level background and return events, and
 * drives an app-open ad flow around them. A counter of started activities detects when the last
 * one stops. A one-second delayed task then runs a check off the main thread and calls
 * onAppBackground back on it. That call timestamps the moment, sets the foreground flag and may
 * start a waterfall of position-ad requests whose first success is kept in pendingPositionAd. When
 * an activity next starts with the flag set, onAppForeground measures the time away, refreshes
 * state by thresholds, and either launches the splash activity (disposing the kept ad) or shows
 * the kept ad. All state lives in the instance fields plus the static skipOpenAd, with no
 * synchronization, so the lifecycle and ad callbacks are expected on the main thread.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.advertise.AdvertiseAttachActivity;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdvertiseData;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.AdvertiseState;
import com.tormelin.advertise.AdvertiseSwitch;
import com.tormelin.advertise.PositionAdvertiseLoader;
import com.tormelin.advertise.PositionCallbackDefaults;
import com.tormelin.advertise.RewardAdvertiseWareHouse;
import com.tormelin.advertise.RewardListenerDefaults;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.advertise.ShowableAdvertise;
import com.tormelin.bookread.EyestrainActivity;
import app.device.ActivityStack;
import com.tormelin.common.CommonState;
import com.tormelin.common.DeviceStatus;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.desk.DeskWidgetManager;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.ActivityLifeState;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.home.Changdu;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.ThirdPayActivity;
import com.tormelin.recommend.RecommendManager;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.splash.ForeGroundSplashActivity;
import com.tormelin.splash.SplashAdHelper;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.ZoneRefresher;
import com.tormelin.zone.ndaction.ToBrowserAction;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import adreport.AdActivityTracker;
import adreport.AdErrorReporter;
import adreport.AdReporter;
import adreport.EventTracker;
import adreport.RevenueReporter;
import app.device.ActivityRunner;
import appframe.FrameChecks;
import com.tormelin.frame.ActivityUtil;
import appstate.BackgroundCheck;
import appstate.BackgroundState;
import appstate.ForegroundFlags;
import appstate.ForegroundRefresher;
import appstate.LongPauseHandler;
import appstate.PageRecorder;
import appstate.PageTracker;
import appstate.UserStateSync;
import config.ConfigStore;
import display.ActivityInitializer;
import app.util.core.ErrorLogger;
import policy.PolicyManager;
import com.tormelin.skin.SkinManager;

public class ActivityLifeController implements ActivityLifeState {

    /**
     * Sentinel for backgroundTime meaning no background entry is recorded, which makes
     * onAppForeground return early.
     */
    public static final int NO_TIME = -1;

    /**
     * Reset to 0 whenever a GuideActivity starts while returning from background.
     */
    public final AtomicInteger guideSkipCount = new AtomicInteger(0);

    /**
     * Started-but-not-stopped activities, so zero means nothing is visible. Example: A starts (1),
     * B starts (2), A stops (1), so there is no background event yet.
     */
    public int startedCount = 0;

    /**
     * Despite its name, onAppBackground sets this to true and the next onActivityStarted clears
     * it. Ad requests and storing proceed only while it is true, that is, while the app sits in
     * background.
     */
    public boolean foreground = false;
    /**
     * The delayed task posted when the count reaches zero. cancelPendingTasks removes it on any
     * create or start.
     */
    public ManagedRunnable stopDelayTask;
    /**
     * The background check submitted by loadSplashAd, kept so a quick return can cancel it.
     */
    public Future loadFuture;

    // 进入后台的时间
    public long backgroundTime = NO_TIME;
    // 下次回到前台时不显示开屏广告
    public static boolean skipOpenAd = false;
    /**
     * Ad loaded while in background, waiting for the return. Each path either shows it or disposes
     * it, and it is cleared whenever it is read.
     */
    public Pair<PositionAdvertiseLoader.PositionAdvertise, ShowableAdvertise> pendingPositionAd;
    /**
     * Blocks a second waterfall while one is running. Set by onPositionAdAvailable, cleared when
     * the chain ends or an ad is stored.
     */
    public boolean positionAdPending = false;
    // set once the application's full init has been ensured for an activity
    public boolean ready = false;
    /**
     * The application argument is ignored, and every field starts at its default.
     */
    public ActivityLifeController(Application application) {
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The same init call appears in onActivityPreCreated and onActivityEntered, so whichever
        // callback arrives first does the work. ready records that it has run.
        ApplicationInit.init(ApplicationInit.instance, true);
        ready = true;
        ActivityInitializer.INSTANCE.init(activity);
        SkinManager.init(activity.getApplicationContext());
        // Any failure while locking orientation is logged, so activity setup continues.
        try {
            // 统一设置竖屏
            if (!(activity instanceof BaseActivity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable e) {
             ErrorLogger.log(e);
        }

        PolicyManager.INSTANCE.attach(activity);
        AdActivityTracker.onCreate(activity);

        // A null savedInstanceState means a fresh creation rather than a recreation, so the
        // refresh runs only for a new Changdu.
        if(activity instanceof Changdu && savedInstanceState == null) {
            ZoneRefresher.refresh();
        }
        CommonState.update();

        try{
            // Logged rather than thrown, so a window problem cannot break the creation callback.
            disableAutofill(activity);
        } catch (Throwable th){
            ErrorLogger.log(th);
        }

        // 取消定时任务
        cancelPendingTasks();

        // 通过外部链接打开引导页时，重置切换状态
        if (activity instanceof GuideActivity && this.foreground) {
            // A guide opened from an external link while the flag is set should not count as a
            // return. Clearing the flag here, before onActivityStarted runs for this activity,
            // skips onAppForeground.
            if(hasDeepLinkExtra(activity.getIntent())){
                this.foreground = false;
            }
        }
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ApplicationInit.init(ApplicationInit.instance, true);
        ready = true;
        ActivityInitializer.INSTANCE.init(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // GuideActivity is never touched. Destroying Changdu drops all recommendation entries,
        // while another BaseActivity removes only its own.
        if (!(activity instanceof GuideActivity)) {
            if(activity instanceof Changdu) {
                RecommendManager.INSTANCE.clear();
            }
            else if(activity instanceof BaseActivity) {
                RecommendManager.INSTANCE.remove(activity);
            }
        }

        AdActivityTracker.onDestroy(activity);
        AdvertiseManager.onActivityDestroyed(activity);

        // Excluded activities, which include every non-Base, non-group activity, are not reported.
        if(!isExcludedActivity(activity))
            ShareDownUpActivity.onActivityDestroy(activity);
    }

    @Override
    public void onActivityEntered(Activity activity) {
        // Same init-once step as in the create callbacks.
        ApplicationInit.init(ApplicationInit.instance, true);
        ready = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 记录页面路径，需要在onPause中和onResume中都上传
        PageRecorder.onPause(activity);

        // Pause is reported for every activity, while resume below is recorded only for
        // non-excluded ones.
        AdvertiseManager.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Called for its side effect; the returned size is discarded.
        SmartBarUtils.getDisplayCutOutSize(activity);

        AdvertiseManager.onActivityResumed(activity);

        // Pages from excluded activities are not recorded.
        if (!isExcludedActivity(activity))
            PageRecorder.onResume(activity);
    }

    /**
     * Nothing is saved, so counters and flags exist only in memory.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // 第一个Activity启动
        if (++startedCount == 1) {
            // Refreshes only on the 0 to 1 transition, not on every start.
            ZoneRefresher.refresh();
        }

        // Stops a pending background transition. Example: one activity stops (count 0, task posted
        // for +1s) and the next starts 300 ms later, so the task is removed and no background
        // event happens.
        cancelPendingTasks();

        // 标记页面进入
        PageTracker.onStart();

        // The flag being set means this start ends a background period.
        if (foreground) {
            // A return caused by the app's own ad click, browser launch or an excluded activity
            // skips the whole return handling. backgroundTime and any kept ad stay until the next
            // onAppBackground overwrites or disposes them.
            boolean skipAdTemp = AdvertiseState.clicked ||
                    ToBrowserAction.started || isExcludedActivity(activity);

            // Cleared before onAppForeground, so an ad that finishes loading from now on is
            // disposed by storePendingAd instead of being kept.
            setForeground(false);
            // 从后台切到前台
            if (!skipAdTemp)
                onAppForeground(activity);
            if (activity instanceof GuideActivity)
                guideSkipCount.set(0);

            // Both flags are one-shot: they excuse only this single return.
            ToBrowserAction.started = false;
            AdvertiseState.clicked = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 最后一个Activity进入后台时触发
        if (--startedCount == 0) {
            // Runs only when the count reaches zero, and the work is delayed so that switching
            // activities does not count as leaving.
            scheduleBackgroundTask(activity);
        }
    }

    /**
     * Consumes the data recorded by onAppBackground, refreshes state according to how long the app
     * was away, then decides between the splash ad and the kept position ad.
     */
    public final void onAppForeground(Activity activity) {
        Pair<PositionAdvertiseLoader.PositionAdvertise, ShowableAdvertise> showAd;

        // Both values are read and reset at once, so each background period is handled at most
        // once.
        long backgroundTime = this.backgroundTime;
        this.backgroundTime = NO_TIME;
        boolean skipOpenAd = ActivityLifeController.skipOpenAd;
        ActivityLifeController.skipOpenAd = false;

        // Returns when onAppBackground never ran for this period, for example when FrameChecks
        // skipped it.
        if (backgroundTime == NO_TIME)
            return;

        DeviceStatus.refresh();

        ShareDownUpActivity.onEnterForeground(activity);
        ForegroundFlags.foregroundReturned = true;
        // Worked example: backgroundTime 10_000 and now 13_500 give 3_500 ms, which passes the 1,
        // 2 and 3 second thresholds below.
        long thenTime = backgroundTime;
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long intervalTime = nowTime - thenTime;

        boolean showAdType = true;
        if (intervalTime > 1000) {
            ForegroundRefresher.refresh(activity, true);
        }

        // The kept ad is taken now, and each branch below either shows it or disposes it.
        showAd = pendingPositionAd;
        pendingPositionAd = null;

        // 后台停留超过2秒时刷新用户状态
        if (intervalTime > 2000 && (activity instanceof com.tormelin.BaseActivity
                || activity instanceof Changdu)) {
            // A weak reference lets the idle task skip a finished activity without keeping it
            // alive.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ActivityRunner.runOnIdle(activity,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityUtil.isInvalid(activityRef.get()))
                                return;
                            UserStateSync.request(6);
                        }
                    }
            );
        }

        if (intervalTime > 3000) {
            LongPauseHandler.onLongPause();
        }

        // The config value is in seconds, and the default of 0 lets any interval pass. Example: 30
        // with 20_000 ms away compares 20_000 >= 30_000, which is false, so no open ad is shown.
        int interval = ConfigStore.get().getInt("appOpenAdIntervalAndroid", 0);
        // The open ad also needs the one-shot skip flag unset and the global ad switch on.
        showAdType &= !skipOpenAd && AdvertiseSwitch.isEnabled() && intervalTime >= interval * 1000L;

        // 未显示充值界面 && 未显示福利首页时才显示开屏广告
        boolean isTradeIn = WelfareActivity.Companion.getBrowseTaskOpen();
        // Non-short-circuit & gives the same result here, since all operands are plain booleans.
        if (showAdType & !ThirdPayActivity.isRunning & !isTradeIn) {
            final WeakReference<Activity> reference = new WeakReference<>(activity);
            // The splash lookup runs on the network pool, and only the outcome returns to the main
            // thread.
            NetExecutors.getDefault().execute(new Runnable() {
                @Override
                public void run() {
                    boolean hasAD;
                    // 查询是否有可匹配的闪屏广告
                    ProtocolData.PandaAdvInfo advInfo = SplashAdHelper.getAdvInfo(true);
                    if (advInfo != null) {
                        // An ad counts only if matchAdvItem finds an item within the fetched info.
                        hasAD = SplashAdHelper.matchAdvItem(advInfo) != null;
                    } else {
                        hasAD = false;
                    }

                    ActivityRunner.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            Activity resumeAct = reference.get();
                            // The user may have left or finished the activity while the lookup
                            // ran.
                            if (ActivityUtil.isInvalid(resumeAct))
                                return;

                            if (hasAD) {
                                // Splash takes priority, and the kept ad is disposed so that only
                                // one ad appears.
                                ForeGroundSplashActivity.start(resumeAct);

                                releasePendingAd(showAd);
                            } else {
                                // A null pair is fine here: showRewardAdPair simply returns.
                                showRewardAdPair(resumeAct, showAd);
                            }
                            SplashAdHelper.onForeground(resumeAct);
                        }
                    });
                }
            });
        } else {
            // No open ad this time, but the kept ad is still released so it does not leak.
            SplashAdHelper.onForeground(activity);

            releasePendingAd(showAd);
        }
    }

    /**
     * Runs on the main thread after the delayed check. It records the background entry and may
     * begin loading an ad to show on return.
     */
    public final void onAppBackground(Activity activity) {
        // An activity may have started after the check was submitted but before this ran, so the
        // count is checked again.
        if (startedCount > 0)
            return;
        try {
            notifyLeaveApp();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        UserStateSync.onBackground();
        BackgroundState.setActive(false);

        // Must come before the ad request, since requestAppOpenAd and requestPositionAd stop while
        // the flag is false.
        setForeground(true);

        // An ad left from an earlier period is disposed, so each period loads fresh.
        Pair<PositionAdvertiseLoader.PositionAdvertise, ShowableAdvertise> showAd = pendingPositionAd;
        pendingPositionAd = null;

        releasePendingAd(showAd);

        PageTracker.onBackground();

        // Read and reset by onAppForeground to compute the time away.
        backgroundTime = Calendar.getInstance().getTimeInMillis();

        // No request is made after a browser launch, with ads switched off, or while an attached
        // ad is showing.
        if (!ToBrowserAction.started
                && AdvertiseSwitch.isEnabled()
                && !AdvertiseAttachActivity.showing) {
            // A true result stops the request; otherwise it is posted to the main thread, as
            // requestAppOpenAd requires.
            BackgroundCheck.check(new BackgroundCheck.Callback(activity) {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        return;
                    }
                    ActivityRunner.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            requestAppOpenAd();
                        }
                    });
                }
            });
        }

        PageRecorder.onBackground();

        // Desk widgets are refreshed each time the app leaves.
        DeskWidgetManager.INSTANCE.update(ApplicationInit.appContext);
    }

    /**
     * The same flag is passed to ActivityRunner as its background state, which matches the flag
     * being true while in background.
     */
    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
        ActivityRunner.setBackground(this.foreground);
    }

    /**
     * Shows a kept ad and reports its events. It returns quietly when the pair or its ad is
     * missing.
     */
    public final void showRewardAdPair(Activity activity, Pair<PositionAdvertiseLoader.PositionAdvertise, ShowableAdvertise> showAd) {
        if (showAd == null)
            return;
        PositionAdvertiseLoader.PositionAdvertise adPosition = showAd.first;
        final ShowableAdvertise showableAdvertise = showAd.second;

        if (showableAdvertise == null)
            return;

        // The position id is attached to each report, falling back to 0 when no position came with
        // the ad.
        int adType = (adPosition == null) ? 0 : adPosition.positionId;
        Bundle bundle = new Bundle();

        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // Stays true until close or error, blocking new open-ad requests and the background
        // request path.
        AdvertiseAttachActivity.showing = true;

        showableAdvertise.show(activity, bundle, new RewardVediolAdvertiseListener() {
            @Override
            public void onADClicked(AdvertiseInfo advertise) {
                // Makes the next return skip onAppForeground, since the user left through the ad.
                AdvertiseState.clicked = true;

                AdReporter.onClick(activityWeakReference.get(), advertise, adType);
            }

            @Override
            public void onAdClose(AdvertiseInfo advertise) {
                AdvertiseAttachActivity.showing = false;

                AdReporter.onClose(activityWeakReference.get(), advertise, adType);
            }

            @Override
            public void onPayEvent(AdvertiseInfo advertise) {
                // Revenue is parsed from the ad's extras; see revenueOf.
                RevenueReporter.report(advertise, revenueOf(advertise), adType);
                AdReporter.onPay(activityWeakReference.get(), advertise, adType);
            }

            @Override
            public void onAdReward(AdvertiseInfo advertise) {

            }

            @Override
            public void onAdError(AdvertiseError error) {
                try {
                    // Reset first, so a failed show does not block later ads even if reporting
                    // throws.
                    AdvertiseAttachActivity.showing = false;
                    AdErrorReporter.reportShowError(error, "splashAdShow");
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onAdLoaded(AdvertiseInfo advertise) {
            }

            @Override
            public void onAdExposure(AdvertiseInfo advertise) {
                AdReporter.onExposure(activityWeakReference.get(), advertise, adType);
                AdReporter.onShow(activityWeakReference.get(), adType);
            }

            @Override
            public void onEvent(String s, Bundle bundle) {
                EventTracker.getInstance().onEvent(ActivityRunner.context, s, bundle);
            }

            @Override
            public void onAdLoad(AbstractAdvertise advertise) {
                // Delegates to the shared default handling.
                RewardListenerDefaults.onAdLoad(this, advertise);
            }
        });
    }

    /**
     * Undoes scheduleBackgroundTask and loadSplashAd. Safe to call repeatedly, since both fields
     * end up null.
     */
    public final void cancelPendingTasks() {
        if (stopDelayTask != null) {
            ActivityRunner.remove(stopDelayTask);
            stopDelayTask = null;
        }

        if (loadFuture != null) {
            // Interrupts the check if it is running. A main-thread call it already posted still
            // runs, and the startedCount check in onAppBackground handles that case.
            loadFuture.cancel(true);
        }

        loadFuture = null;
    }

    /**
     * Tells every activity on the stack, by index, that the app is being left, skipping null
     * entries.
     */
    public final void notifyLeaveApp() {
        int size = ActivityStack.getInstance().size();
        for (int i = 0; i < size; i++) {
            BaseActivity ar = ActivityStack.getInstance().get(i);
            if (ar != null)
                ar.onLeaveApp();
        }
    }

    /**
     * Each call replaces stopDelayTask. A start clears any earlier task first, so at most one is
     * posted at a time.
     */
    public final void scheduleBackgroundTask(Activity activity) {
        ManagedRunnable task;
        final WeakReference<Activity> reference = new WeakReference<>(activity);
        stopDelayTask =
                task = new ManagedRunnable() {
                    @Override
                    public void execute() {
                        loadSplashAd(reference.get());
                    }
                };
        // The one-second delay is the grace window that cancelPendingTasks uses.
        ActivityRunner.postDelayed(task, 1000L);
    }

    /**
     * Returns when the activity is already gone. Otherwise the skip check runs on the network pool
     * and its handle is kept for cancellation.
     */
    public final void loadSplashAd(Activity activity) {
        if (activity == null)
            return;

        final WeakReference<Activity> reference = new WeakReference<>(activity);
        loadFuture = NetExecutors.getDefault().submit(new Runnable() {
            @Override
            public void run() {
                if (!FrameChecks.shouldSkipBackground()) {
                    ActivityRunner.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onAppBackground(reference.get());
                        }
                    });
                }
            }
        });
    }

    /**
     * Only storePendingAd builds these pairs, and it never stores a null ad, so second is
     * non-null.
     */
    public final void releasePendingAd(Pair<PositionAdvertiseLoader.PositionAdvertise, ShowableAdvertise> adPair) {
        if (adPair == null)
            return;

        adPair.second.dispose();
    }

    /**
     * Autofill exists only from API 26, and the flag excludes the whole decor view tree.
     */
    public final void disableAutofill(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        if (activity instanceof BaseActivity || activity instanceof AbsActivityGroup) {
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Clears the in-progress mark, replaces any previous ad, and keeps the new one only while the
     * flag is set. Example: an ad that loads after the user returned is disposed at once.
     */
    public final void storePendingAd(PositionAdvertiseLoader.PositionAdvertise advertise, ShowableAdvertise ad) {
        positionAdPending = false;
        if (ad == null)
            return;

        releasePendingAd(pendingPositionAd);
        pendingPositionAd = null;

        if (foreground)
            pendingPositionAd = new Pair<>(advertise, ad);
        else
            ad.dispose();
    }

    /**
     * A duplicate notice during a running waterfall is ignored. Otherwise the request bundle is
     * built and the chain starts at item 0.
     */
    public final void onPositionAdAvailable(PositionAdvertiseLoader.PositionAdvertise advertise) {
        if (positionAdPending)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt(AdvertiseState.KEY_POSITION_ID, advertise.id);
        bundle.putString("AD_CONTENT_URL", advertise.contentUrl);

        positionAdPending = true;

        requestPositionAd(advertise, bundle, 0);
    }

    /**
     * Tries the position's items in order until one loads. Example: items [A unsupported, B fails,
     * C loads] means index 0 is skipped, 1 reports an error, and 2 is stored. Past the last item,
     * or once the flag clears, the in-progress mark is cleared.
     */
    public final void requestPositionAd(PositionAdvertiseLoader.PositionAdvertise positionAdvertise, final Bundle data, final int index) {
        if (!foreground || positionAdvertise == null || positionAdvertise.items == null || index >= positionAdvertise.items.size()) {
            positionAdPending = false;
            return;
        }

        final AdvertiseHelper.AdvertiseItem adItem = positionAdvertise.items.get(index);
        if (!AdvertiseFactory.getInstance().isSupport(adItem.sdkType, adItem.adType)) {
            requestPositionAd(positionAdvertise, data, index + 1);
            return;
        }

        // An activity context from the warehouse is preferred, falling back to the application
        // context.
        Context context = RewardAdvertiseWareHouse.getInstance().getActivityContext();
        if (context == null)
            context = ApplicationInit.appContext;

        AdvertiseListener<ShowableAdvertise> listener = new AdvertiseListener<ShowableAdvertise>() {
            @Override
            public void onEvent(String s, Bundle bundle) {
                EventTracker.getInstance().onEvent(ActivityRunner.context, s, bundle);
            }

            @Override
            public void onAdLoad(ShowableAdvertise advertise) {
                storePendingAd(positionAdvertise, advertise);
            }

            @Override
            public void onAdLoaded(AdvertiseData splashAdvertise) {
            }

            @Override
            public void onAdError(AdvertiseError error) {
                // Each failure is reported before the next item is tried.
                AdErrorReporter.reportLoadError(error, "splashAdLoad", false);

                // 当前广告失败，尝试下一个
                requestPositionAd(positionAdvertise, data, index + 1);
            }
        };

        // A false result means the request never started, so the chain moves on at once instead of
        // waiting for a callback.
        if (!AdvertiseFactory.getInstance().requestAdvertise(
                context,
                adItem.sdkType,
                adItem.adType,
                adItem.adId,
                data,
                listener)) {
            requestPositionAd(positionAdvertise, data, index + 1);
        }
    }

    /**
     * True for any activity that is neither a BaseActivity nor an AbsActivityGroup, and for the
     * guide, login, eyestrain and pay screens.
     */
    public final boolean isExcludedActivity(Activity activity) {
        if (!(activity instanceof BaseActivity) && !(activity instanceof AbsActivityGroup))
            return true;

        boolean ret = false;
        if (activity instanceof GuideActivity) {
            ret = true;
        } else if (activity instanceof UserLoginActivity) {
            ret = true;
        } else if (activity instanceof EyestrainActivity) {
            ret = true;
        } else if (activity instanceof PayActivity) {
            ret = true;
        }
        return ret;
    }

    /**
     * Runs only while the flag is set, no policy restriction applies, and no splash or attached ad
     * is showing.
     */
    @MainThread
    public final void requestAppOpenAd() {
        if (!foreground)
            return;

        if (PolicyManager.INSTANCE.isRestricted())
            return;

        if (AdvertiseFactory.isSplashShowing())
            return;

        if (AdvertiseAttachActivity.showing)
            return;

        // Weak, so a late load result does not keep the controller alive.
        final WeakReference<ActivityLifeController> controllerRef = new WeakReference<>(this);
        PositionAdvertiseLoader.Callback listener = new PositionAdvertiseLoader.Callback() {
            @Override
            public void onLoaded(PositionAdvertiseLoader.PositionAdvertise data) {
                ActivityLifeController controller = controllerRef.get();
                if (controller == null)
                    return;

                controller.onPositionAdAvailable(data);
            }

            @Override
            public void onError(int error, ProtocolData.Response_40037 response_40037) {
                PositionCallbackDefaults.onError(this, error, response_40037);
            }
        };

        PositionAdvertiseLoader.load(1,
                listener, false);
    }

    /**
     * An intent counts as a deep link when it carries a data URI or either of two URI extras. A
     * null intent or missing extras gives false.
     */
    public final boolean hasDeepLinkExtra(Intent intent) {
        if (intent == null) {
            return false;
        }

        // 检查Intent的数据URI
        Uri data = intent.getData();
        if (data != null) {
            return true;
        }

        // 检查Intent的额外数据
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }

        return extras.containsKey("changdu_uri") ||
                extras.containsKey("uri");
    }

    /** The revenue the ad network reported, kept in localExtras as "valueMicros" (0 when absent). */
    private static double revenueOf(AdvertiseInfo advertise) {
        Object value = advertise.localExtras == null ? null : advertise.localExtras.get("valueMicros");
        try {
            // Example: "12500" gives 12500.0, and an unparsable value such as "n/a" gives 0.
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
