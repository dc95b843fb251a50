/*
 * Tracks whether the whole app process is in the foreground and runs the work for leaving and
 * returning. onStop marks the app as in the background and stores the stop time. Unless the screen
 * recorded by setCurrentActivity is ignored, it then runs the background resets. On the next
 * onStart, onReturnToForeground uses up that recorded screen, and handleForegroundActivity uses up
 * the stop time. The elapsed gap then decides which promos, cache cleaning and open-screen ad run.
 * Both the screen and the time are cleared once read, so each pair of stop and start acts at most
 * once.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.core.ErrorLogger;
import app.device.ActivityRunner;
import app.device.ActivityStack;
import app.device.DeviceUtils2;

import com.tormelin.advertise.AdvertiseConstants;
import com.tormelin.bookread.EyestrainActivity;
import com.tormelin.common.NotificationUtils;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.desk.DeskHelper;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.home.Changdu;
import com.tormelin.notification.LiveActiveNotifier;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.zone.ZoneCache;
import com.tormelin.zone.ndaction.ToBrowserAction;
import com.tormelin.zone.sessionmanage.UserLoginActivity;
import com.ralmetix.app.PayActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.promo.CacheCleaner;
import app.promo.DeeplinkHandler;
import app.promo.GoogleUpdateHelper;
import app.promo.PopupFlags;
import promo.PromoLauncher;
import promo.PromoSession;
import promo.PromoTrigger;

public class MyProcessLifeObserver implements DefaultLifecycleObserver {

    public static final boolean DEBUG = false;
    public static final String TAG = "ActivityLifeController";
    /**
     * 无效时间
     */
    public static final int INVALID_TIME = -1;

    /**
     * Screen recorded by setCurrentActivity; onReturnToForeground sets it to null, so it must be
     * recorded again before the next stop can run the background tasks.
     */
    public WeakReference<Activity> activityRef = null;
    public boolean inBackground = false;
    /**
     * Wall-clock millis at the last onStop, or INVALID_TIME once handleForegroundActivity has used
     * it.
     */
    public long stopTime = INVALID_TIME;
    public final OpenScreenAdHelper openScreenAdHelper = new OpenScreenAdHelper(this); // 从后台进来展示广告

    /**
     * Fires promo trigger 6; enterBackgroundTasks withdraws it from ActivityRunner when the app
     * goes to the background.
     */
    public final ManagedRunnable delayedTask = new ManagedRunnable() {
        @Override
        public void execute() {
            PromoTrigger.trigger(6);
        }
    };

    /**
     * Returns true for any screen that extends neither the framework BaseActivity nor
     * AbsActivityGroup, and for the guide, login, eyestrain and pay screens, so those never start
     * background or return work.
     */
    public static boolean isIgnoredActivity(Activity activity) {
        //app中没有继承BaseActivity的界面
        if ((activity instanceof com.tormelin.frame.activity.BaseActivity || activity instanceof AbsActivityGroup) == false) {
            return true;
        }
        //不检测这些界面
        if (activity instanceof GuideActivity ||
                activity instanceof UserLoginActivity ||
                activity instanceof EyestrainActivity ||
                activity instanceof PayActivity) {
            return true;
        }
        return false;
    }

    /**
     * A null intent gives false. A data Uri gives true. Otherwise the result depends on whether
     * the extras hold a "changdu_uri" or "uri" key; no extras gives false.
     */
    public static boolean hasUriIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // 有Uri则无需显示广告
        if (intent.getData() != null) {
            return true;
        }
        // 没有Uri，看有没有changdu_uri
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }

        return bundle.containsKey("changdu_uri") || bundle.containsKey("uri");
    }

    /**
     * The flags checked here are read before onStart resets them, so a return from an outside link
     * or a reward ad is skipped once.
     */
    public final void onReturnToForeground() {
        ZoneCache.clear();
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        activityRef = null;
        if (activity == null) {
            return;
        }

        // 外链点击
        if (ToBrowserAction.started) {
            return;
        }

        if (AdvertiseConstants.rewardAdShowing) {
            return;
        }
        // 忽略的界面
        if (isIgnoredActivity(activity)) {
            return;
        }

        // 如果是引导页，且 intent 中携带了 uri，则不展示广告
        if (isGuideWithUri(activity)) {
            return;
        }

        handleForegroundActivity(activity);
    }

    public final void handleForegroundActivity(Activity activity) {
        // Takes the stop time and resets it, so a second call without a new onStop returns at
        // once.
        long time = stopTime;
        stopTime = INVALID_TIME;
        if (time == INVALID_TIME) {
            return;
        }

        NotificationUtils.onResumeCheckNotifications();
        ShareDownUpActivity.onAppForeground(activity);
        PopupFlags.flagEnabled = true;

        // Gap example: stopped at 10000 and back at 12500 gives 2500. That launches the promo
        // (over 1000) and posts trigger 6 for this package's BaseActivity or Changdu (over 2000).
        // It does not clean the cache (needs over 3000).
        long smallDiff = Calendar.getInstance().getTimeInMillis() - time;
        long delay = 1000;
        if (smallDiff > delay) {
            PromoLauncher.launch(activity, true);
        }

        if (smallDiff > 2000 && (activity instanceof BaseActivity || activity instanceof Changdu)) {
            // Weak reference so the posted task does not keep the screen alive; the task skips
            // itself if the screen was destroyed first.
            final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
            ActivityRunner.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    PromoTrigger.trigger(6);
                }
            });
        }

        //超过3s才清理缓存
        if (smallDiff > 3000) {
            CacheCleaner.clean();
        }

        // 展示广告
        openScreenAdHelper.showOpenScreenAd(activity, time);
    }

    public final void notifyLeaveApp() {
        // The stack size is read once before the loop calls onLeaveApp on each entry.
        ActivityStack stack = ActivityStack.getInstance();
        int size = stack.size();
        for (int i = 0; i < size; i++) {
            stack.get(i).onLeaveApp();
        }
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * 判断 intent 中是否携带 uri
     *
     * @return true 表示携带 uri
     */
    public final boolean isGuideWithUri(final Activity activity) {
        if (activity instanceof GuideActivity) {
            return hasUriIntent(activity.getIntent());
        }
        return false;
    }

    public final void enterBackgroundTasks() {
        ActivityRunner.remove(delayedTask);
        // A throw from any onLeaveApp is logged, so the resets below still run.
        try {
            notifyLeaveApp();
        } catch (Throwable ignored) {
            ErrorLogger.log(ignored);
        }
        //回退到后台，重置deeplink处理标记
        DeeplinkHandler.setHandled(false);
        PromoTrigger.reset();
        ActivityRunner.setBackground(true);
        PromoSession.clear();

        // 后台时准备广告
        openScreenAdHelper.prefetchAd();
        GoogleUpdateHelper.resetUpdateReady();
        DeskHelper.INSTANCE.onBackground(ApplicationInit.appContext);
    }

    public final void setBackgroundState(boolean inBackground) {
        // Changes only ActivityRunner's flag; the inBackground field is left as it is.
        ActivityRunner.setBackground(inBackground);
    }

    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
        ActivityRunner.setBackground(false); // 前台

        // Runs the return work only after a recorded onStop, then clears the outside-link and
        // reward-ad flags for the next cycle.
        if (inBackground) {
            onReturnToForeground();
        }

        inBackground = false;
        ToBrowserAction.started = false;
        AdvertiseConstants.rewardAdShowing = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        inBackground = true;
        // Recorded before the early returns below, so the stop time is set even when no screen was
        // recorded.
        stopTime = System.currentTimeMillis();
        ActivityRunner.setBackground(true); // 后台

        Activity activity = null;
        if (activityRef == null) {
            return;
        }
        activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Shown even for ignored screens, since it comes before the ignore check.
        LiveActiveNotifier.INSTANCE.maybeShowGuide(activity);
        //activity 的判定
        if (isIgnoredActivity(activity)) {
            return;
        }

        enterBackgroundTasks();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {

    }
}
