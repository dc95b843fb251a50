/*
 * Runs the launch screen: it asks for privacy consent, then waits on four independent conditions
 * before opening the home screen `Changdu` and finishing itself. `initStartup` starts them all.
 * Background database preparation sets `cacheReady`. The stage chain started by `runStage1` sets
 * `navigationDone`, after the optional splash fragment. Ad setup, or its 5 s fallback, sets
 * `adInitDone`. The auto-login callback, or a 3 s timer, sets `timeoutReached`. Each completion
 * calls `tryProceed`, and only the call that finds all four flags true hands the launch intent on.
 * Every path is idempotent because each setter checks its flag first.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.launch.DbUpgrader;
import app.launch.NotificationLauncher;
import app.launch.PageListener;

import app.stat.PageId;

import com.cd.ads.AdConsent;
import com.cd.ads.AdsStatusCallback;
import com.tormelin.AccountHelper;
import com.tormelin.AdvertiseBase;
import com.tormelin.AnimatedActivity;
import com.tormelin.ApplicationInit;
import com.tormelin.AppInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdInitConfig;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.splash.SplashFragment;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.action.AutoLoginHandle;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.util.ResourceExtractor;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import app.promo.PopupFlags;
import app.promo.PrivacyDialog;

import app.db.support.BackgroundExecutor;

import app.protocol.callback.UserInfoCallback;

import analytics.AnalyticsHub;
import analytics.EventTracker;
import app.device.ActivityStack;
import analytics.CrashReporter;

import app.text2.StringUtils;

import app.crash.DecorViewCrashHandler;

import app.text3.FontTagHandler;

import prefs.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

@PageId(pageId = "10005")
public class GuideActivity extends BaseActivity implements AnimatedActivity, PageListener {
    public static final String APP_OPEN_COUNT_KEY = "appOpenCount";

    public static final boolean DEBUG = false;
    public static final String TAG = "GuideActivity";

    /**
     * Gate flags read together by `tryProceed`; each is set once on the main thread and never
     * cleared, so the order in which they arrive does not matter.
     */
    public boolean cacheReady = false;
    public boolean navigationDone = false;
    public boolean timeoutReached = false;
    public boolean adInitDone = false;
    /**
     * The 3 s fallback posted by `checkAutoLogin` through `ActivityRunner`; it is cancelled with
     * `ActivityRunner.removeTask`, not `removeWork`.
     */
    public ManagedRunnable splashTimeoutTask;
    /**
     * Fallback delay for ad setup: if no ad status arrives within 5000 ms, `scheduleAdLoad` forces
     * `onAdReady(true)`.
     */
    public long delayMillis = 5 * 1000;

    /**
     * Kept only so `onActivityResult` can forward results to the splash fragment.
     */
    public Fragment currentFragment;
    /**
     * The ad fallback task posted with `delayWork`; it is nulled on cancel so `scheduleAdLoad` can
     * create it again.
     */
    public ManagedRunnable delayedTask = null;

    /**
     * Static entry points that let code outside the class drive an activity instance, as
     * `PrivacyRunnable` does with `requestPrivacyDialog`.
     */
    public static void setCacheReady(GuideActivity activity, boolean ready) {
        activity.cacheReady = ready;
    }

    public static void notifyTimeout(GuideActivity activity) {
        activity.onTimeout();
    }

    public static void notifyAdReady(GuideActivity activity, boolean success) {
        activity.onAdReady(success);
    }

    public static void requestPrivacyDialog(GuideActivity activity, Bundle savedInstanceState) {
        activity.showPrivacyDialog(savedInstanceState);
    }

    public final void cancelDelayedTask() {
        if (delayedTask != null) {
            removeWork(delayedTask);
            delayedTask = null;
        }
    }

    /**
     * Runs only after privacy consent. It first records state that the later steps read, then
     * starts the four gates. `tryProceed` is called last in case every gate already finished
     * synchronously.
     */
    public void initStartup(Bundle savedInstanceState) {

        PopupFlags.reset();
        PopupFlags.flagEnabled = false;

        // A pending privacy choice (1 agreed, 2 disagreed) is reported once and then reset to 0,
        // so it is never reported twice.
        if (AppUtils.getPrivacySelect() == 1) {
            PrivacyDialog.reportPrivacyChoice(true);
            AppUtils.setPrivacySelect(0);
        } else if (AppUtils.getPrivacySelect() == 2) {
            PrivacyDialog.reportPrivacyChoice(false);
            AppUtils.setPrivacySelect(0);
        }

        // Falls back to the device id as the stored account, so `logIdentity` below normally logs
        // a real value instead of "not granted".
        if (TextUtils.isEmpty(AccountHelper.getStoredAccount())) {
            AccountHelper.storeAccount(DeviceUtils2.getDeviceId());
        }

        // On the very first open, `openCount` is 1 and the flag is written as 1. Later opens with
        // no default value write 0, but to the "setting" store.
        if (ApplicationInit.openCount == 1) {
            PreferenceHelper.getDefault().putInt("HAS_SHOW_SETTING_CHANGE_KEY", 1);
        } else if (PreferenceHelper.getDefault().getInt("HAS_SHOW_SETTING_CHANGE_KEY", -1) == -1) {
            PreferenceHelper.getNamed("setting").putInt("HAS_SHOW_SETTING_CHANGE_KEY", 0);
        }

        logIdentity();

        AnalyticsHub.getAdapter().onEvent(this, "open_app", null);

        prepareData();

        checkAutoLogin();

        runStage1();

        scheduleAdLoad();

        tryProceed();
    }

    /**
     * If starting home with the launch extras throws, it retries once without extras. With no
     * extras to drop, it just finishes, so the user is never left on this screen.
     */
    public final void handleLaunchIntent() {
        Bundle extras = null;
        try {
            Intent intent = getIntent();
            extras = intent == null ? null : intent.getExtras();
            startHomeActivity(extras);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.logCrash(e);
            if (extras == null) {
                finish();
            } else {
                try {
                    startHomeActivity(null);
                } catch (Exception exception) {
                    ErrorLogger.log(e);
                    CrashReporter.logCrashWithLevel(e, 5);
                    finish();
                }
            }
        }
    }

    /**
     * Marks the start as a cold launch and copies the stored gender choice, default -1, before
     * merging any launch extras. Extras with the same keys therefore override these values.
     */
    public final void startHomeActivity(Bundle extras) throws Exception {
        Intent homeIntent = new Intent(this, Changdu.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("cold_launch", true);
        homeIntent.putExtra(
                "first_select_gender",
                PreferenceHelper.getDefault().getInt("first_select_gender", -1)
        );

        if (extras != null) {
            homeIntent.putExtras(extras);
        }
        // An app link is handed on as it came: the home screen reads its data (Changdu.handleDeepLink).
        Intent launch = getIntent();
        if (launch != null && Intent.ACTION_VIEW.equals(launch.getAction()) && launch.getData() != null) {
            homeIntent.setAction(Intent.ACTION_VIEW);
            homeIntent.setData(launch.getData());
        }

        startActivityWithoutCatch(homeIntent);

        // Finish is posted rather than called directly so it runs after the new activity has been
        // started. The weak reference and destroyed check skip it if the activity is already gone.
        WeakReference<Activity> activityRef = new WeakReference<>(this);
        // 延迟finish当前Activity
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                GuideActivity activity = (GuideActivity) activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.finish();
            }
        });
    }

    public final void debugIntent(Intent destIntent, boolean startedByFromChangdu, boolean isApplink) {
        Objects.toString(destIntent);
    }

    /**
     * Stores the link of a VIEW or MAIN intent that carries data under "uri2" in "applinkData";
     * intents without data are ignored.
     */
    public final void recordAppLink(Intent intent) {
        final String action = intent.getAction();
        final Uri data = intent.getData();
        if ((Intent.ACTION_VIEW.equals(action) || Intent.ACTION_MAIN.equals(action)) && data != null) {
            PreferenceHelper.getNamed("applinkData").putString("uri2", data.toString());
        }
    }

    /**
     * Reports every launch, with `!startedByChangdu` meaning a cold start when no home instance
     * exists. The source is read first from the URI's "from" query parameter, then from a "from"
     * extra.
     */
    public final void handleDeepLink(Intent intent, boolean isNewIntent) {
        boolean startedByChangdu = Changdu.instance != null;
        Objects.toString(intent);

        Uri uri = intent == null ? null : intent.getData();
        String from = uri != null ? uri.getQueryParameter("from") : null;
        if (TextUtils.isEmpty(from) && intent != null && intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }

        EventTracker.trackAppLaunch(!startedByChangdu, from);

        if (intent == null || intent.getData() == null) {
            return;
        }

        if (uri == null) {
            return;
        }

        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        final String urlPath = uri.getPath();

        if (!TextUtils.isEmpty(scheme)
                && !TextUtils.isEmpty(host)
                && TextUtils.equals("https", scheme)
                && TextUtils.equals(getString(R.string.https_host), host)
                && TextUtils.equals(getString(R.string.https_host_new), host)) {

            if (!TextUtils.isEmpty(from)) {
                if (TextUtils.equals(from, "calendar")) {
                    Objects.toString(intent);
                }
            }
            return;
        }
    }

    /**
     * Cancels the 3 s timer first so a later auto-login callback and the timer cannot both count.
     * The flag check makes any second call a no-op.
     */
    @MainThread
    public final void onTimeout() {
        cancelTimeoutTask();

        if (timeoutReached) {
            return;
        }

        timeoutReached = true;
        tryProceed();
    }

    /**
     * Reached from the ad status callback or the 5 s fallback, whichever comes first; the cancel
     * and the flag ensure only the first one counts. The consent callback is cleared so no further
     * status updates arrive.
     */
    public final void onAdReady(boolean success) {
        cancelDelayedTask();

        if (adInitDone) {
            return;
        }

        adInitDone = true;
        AdConsent.INSTANCE.setCallback(null);
        if (ConfigManager.getInstance().isIgnoreDowngrade()) {
            AdvertiseFactory.setDownGrade(false);
        } else {
            // Ads are downgraded when setup failed or the ad status is closed; with
            // ignoreDowngrade set they never are.
            AdvertiseFactory.setDownGrade(!success || AdConsent.INSTANCE.checkAdStatusClosed());
        }
        tryProceed();
    }

    /**
     * Ad initialisation starts once both `timeoutReached` and `adInitDone` are set, because
     * `tryProceed` calls this as soon as those two are true. It is posted to run later, and it is
     * skipped when `AdvertiseFactory` is already initialised.
     */
    public final void preloadAds() {
        if (!AdvertiseFactory.isInitialized()) {
            ActivityRunner.post(new Runnable() {
                @Override
                public void run() {
                    // 开始Ad加载
                    AdvertiseFactory.init();
                }
            });
        }
    }

    /**
     * Stage machine: 1 goes straight to 2, 2 shows the splash or jumps to 3, and 3 completes
     * navigation. The first-install flag is cleared and persisted here, so the next `onCreate`
     * reads false.
     */
    @Override
    public void onModeChanged(int stageId) {
        switch (stageId) {
            case 3: {
                navigationDone = true;
                if (ApplicationInit.firstInstall) {
                    ApplicationInit.firstInstall = false;
                    PreferenceHelper.getNamed("PushInfo").putBoolean("isFirstInstall", false);
                }
                tryProceed();
                break;
            }
            case 2: {
                runSplashStage();
                break;
            }
            case 1: {
                onStage1Done();
                break;
            }
        }
    }

    /**
     * Runs migrations only when the database file does not exist yet. Each migration is caught on
     * its own so one failure does not skip the other, and either success marks the cloud shelf for
     * async sync. `cacheReady` is then set back on the UI thread.
     */
    public final void prepareData() {
        WeakReference<GuideActivity> weakActivity = new WeakReference<>(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dbFile = getDatabasePath(BackgroundExecutor.dbFileName(ApplicationInit.appContext));
                if (dbFile == null || !dbFile.exists()) {
                    try {
                        boolean migrated = DbUpgrader.migrateLegacyDatabases(ApplicationInit.appContext);
                        if (migrated) {
                            PreferenceHelper.getDefault().putBoolean("KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    try {
                        boolean migrated = DbUpgrader.migrateUserDatabases(ApplicationInit.appContext);
                        if (migrated) {
                            PreferenceHelper.getDefault().putBoolean("KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    DbUpgrader.upgradeInBackground(ApplicationInit.appContext, true);
                }

                // The activity may be destroyed during a long migration; it is checked before
                // posting and again on the UI thread.
                GuideActivity activity = weakActivity.get();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GuideActivity activity = weakActivity.get();
                        if (activity == null) {
                            return;
                        }
                        activity.cacheReady = true;
                        activity.tryProceed();
                    }
                });
            }
        });
    }

    /**
     * Stage guards return early once navigation is done, so a late or duplicate stage event cannot
     * restart the chain.
     */
    public void onStage1Done() {
        if (navigationDone) {
            return;
        }

        onModeChanged(2);
    }

    public void runStage1() {
        if (navigationDone) {
            return;
        }

        int launchCount = ApplicationInit.openCount;

        onModeChanged(1);
    }

    /**
     * With `openCount` ≤ 1, which is the first launch since `onCreate` increments from 0, no
     * splash is shown and the chain goes straight to stage 3. Otherwise `SplashFragment` is shown
     * with stage 3 as its next stage.
     */
    public final void runSplashStage() {
        if (navigationDone) {
            return;
        }

        if (ApplicationInit.openCount <= 1) {
            onModeChanged(3);
            return;
        }

        Bundle bundle = new Bundle();
        Fragment fm = new SplashFragment();

        bundle.putBoolean("cold_launch", true);
        fm.setArguments(bundle);

        showSplashFragment(fm, 3);
    }

    /**
     * A previously saved ad SDK type (anything other than the default -1) means auto-login need
     * not be awaited, so the timeout gate opens at once. Otherwise whichever comes first, the
     * login response (success or failure) or the 3 s timer, opens it.
     */
    public final void checkAutoLogin() {
        if (AdInitConfig.getSdkTypeOrDefault(-1) != -1) {
            onTimeout();
            return;
        }

        boolean isFirstLaunch = ApplicationInit.openCount == 1;

        // 预加载广告配置
        if (isFirstLaunch) {
            AdConfigManager.preloadConfig();
        }

        WeakReference<GuideActivity> weakActivity = new WeakReference<>(this);
        AutoLoginHandle.INSTANCE.autoLoginInternal(
                this,
                true,
                isFirstLaunch,
                new UserInfoCallback() {
                    @Override
                    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
                        GuideActivity activity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        // Only a response with `resultState` 10000 saves `adInitType`, so the next
                        // launch can skip this wait.
                        if (response != null && response.resultState == 10000) {
                            AdInitConfig.saveSdkType(response.adInitType);
                        }

                        activity.onTimeout();
                    }

                    @Override
                    public void onFailure() {
                        GuideActivity activity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.onTimeout();
                    }
                }
        );

        splashTimeoutTask = new ManagedRunnable() {
            @Override
            public void execute() {
                GuideActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.onTimeout();
            }
        };
        ActivityRunner.postDelayed(splashTimeoutTask, 3 * 1000);
    }

    public final void finishSplashStage() {
        onModeChanged(3);
    }

    /**
     * Startup is blocked until "hasAgreePrivacyOnDialog" is true; until then only the dialog is
     * shown.
     */
    public final void startAppAfterPrivacy(Bundle savedInstanceState) {
        boolean hasAgree = PreferenceHelper.getDefault().getBoolean("hasAgreePrivacyOnDialog", false);
        if (!hasAgree) {
            showPrivacyDialog(savedInstanceState);
            return;
        }

        initStartup(savedInstanceState);
    }

    public void cancelTimeoutTask() {
        if (splashTimeoutTask != null) {
            ActivityRunner.removeTask(splashTimeoutTask);
            splashTimeoutTask = null;
        }
    }

    public final void logIdentity() {

        // Logs "uid,account,channel", with "not registered" or "not granted" standing in for a
        // missing session or account.
        UserSessionInfo session = SessionManager.current;
        String uuid = session == null ? "not registered" : String.valueOf(session.getUid());

        String account = StringUtils.isEmpty(AccountHelper.getStoredAccount())
                ? "not granted"
                : AccountHelper.getStoredAccount();

        AnalyticsHub.getAdapter().logEvent("IdentityLink", uuid + "," + account + "," + ApplicationInit.getChannel());
    }

    public final void showPrivacyDialog(final Bundle savedInstanceState) {
        // The message template has "xxxx" replaced with the app name. Clicks on span 1 open the
        // privacy policy and span 2 the terms; a click is ignored when `AppUtils.checkDeviceFlag`
        // returns false for the widget.
        Spanned spanned = Html.fromHtml(
                ResourceExtractor.getString(R.string.privacy_alert_msg)
                        .replace("xxxx", ResourceExtractor.getString(R.string.app_name)),
                null,
                new FontTagHandler(new FontTagHandler.SpanClickListener() {
                    @Override
                    public void onSpanClick(View widget, int spanIndex) {
                        if (!AppUtils.checkDeviceFlag(widget.hashCode(), 1000)) {
                            return;
                        }

                        if (spanIndex == 1) {
                            //《隐私政策》
                            CDWebViewActivity.launch(widget.getContext(), UrlConfig.getPrivacyPolicyUrl());
                        } else if (spanIndex == 2) {
                            //《服务协议》
                            CDWebViewActivity.launch(widget.getContext(), UrlConfig.getTermsOfServiceUrl());
                        }
                    }
                })
        );

        WeakReference<Activity> activityRef = new WeakReference<>(this);
        PrivacyDialog privacyDialog = new PrivacyDialog(
                this,
                spanned,
                new PrivacyDialog.PrivacyChoiceListener() {
                    @Override
                    public void onDisagree() {
                        Activity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }

                        // Disagreeing records choice 2 and closes the screen without starting
                        // anything; the dialog returns on the next launch because the agree flag
                        // stays false.
                        AppUtils.setPrivacySelect(2);
                        activity.finish();
                    }

                    @Override
                    public void onAgree() {
                        Activity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }

                        // Agreeing persists the flag and choice 1, runs the deferred application
                        // init, then starts the normal startup flow.
                        PreferenceHelper.getDefault().putBoolean("hasAgreePrivacyOnDialog", true);
                        AppUtils.setPrivacySelect(1);
                        Application application = getApplication();
                        if (application instanceof ApplicationInit) {
                            ApplicationInit.init((ApplicationInit) application, true);
                        }
                        ((GuideActivity) activity).initStartup(savedInstanceState);
                    }
                }
        );
        privacyDialog.show();
    }

    public final void restartStage1() {
        runStage1();
    }

    /**
     * The fallback task is only created when none is pending, so repeated calls do not stack
     * timers. The ad status callback still reports through `onAdReady`, which ignores whichever of
     * the two arrives second.
     */
    public final void scheduleAdLoad() {
        WeakReference<GuideActivity> weakActivity = new WeakReference<>(this);
        if (delayedTask == null) {
            delayedTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    GuideActivity activity = weakActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onAdReady(true);
                }
            };
            delayWork(delayedTask, delayMillis);
        }

        AdvertiseBase.setupAds(
                this,
                new AdsStatusCallback() {
                    @Override
                    public void setEnabled(boolean success) {
                        GuideActivity activity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.onAdReady(success);
                    }
                }
        );
    }

    /**
     * Called after every gate change. Only the call that finds all four flags true, on a live
     * activity, cancels the ad fallback and leaves for home.
     */
    public void tryProceed() {
        if (timeoutReached && adInitDone) {
            preloadAds();
        }

        if (!(cacheReady && navigationDone && adInitDone && timeoutReached)) {
            return;
        }

        if (DeviceUtils2.isActivityDestroyed(this)) {
            return;
        }

        cancelDelayedTask();
        handleLaunchIntent();
    }

    /**
     * While paused, or if the fragment transaction fails, the splash is skipped and the chain
     * advances straight to `stageId`, so navigation cannot stall.
     */
    public final void showSplashFragment(Fragment fragment, final int stageId) {
        if (isPaused()) {
            onModeChanged(stageId);
            return;
        }

        FragmentManager fm = null;
        FragmentTransaction fragmentTransaction;
        try {
            fm = getSupportFragmentManager();
            if (fm == null || fm.isDestroyed()) {
                return;
            }

            fragmentTransaction = fm.beginTransaction();
            currentFragment = fragment;
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.getMessage();
            onModeChanged(stageId);
        }
    }

    /**
     * Selecting on the final stage saves the tag under "splash_key" before advancing.
     */
    @Override
    public void onItemSelected(String tag, int stageId) {
        if (stageId == 3) {
            PreferenceHelper.getDefault().putString("splash_key", tag);
        }

        onModeChanged(stageId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any exception thrown while dispatching is swallowed and the event is reported as not
        // handled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * Finishing always suppresses the transition animation; errors from doing so are ignored.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentCreate(@NonNull View contentView) {
        startAppAfterPrivacy(null);
    }

    /**
     * The system splash is installed before `super.onCreate` and only on Android 12 and later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = SplashScreen.installSplashScreen(this);
        }

        DecorViewCrashHandler.INSTANCE.handle(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        ApplicationInit.firstInstall = PreferenceHelper
                .getNamed("PushInfo")
                .getBoolean("isFirstInstall", true);

        // A user with neither the first-install flag nor a stored count counts as an upgrade from
        // an old package. The count starts at 99 and becomes 100, so `runSplashStage` shows the
        // splash; a fresh install goes from 0 to 1.
        if (ApplicationInit.firstInstall || PreferenceHelper.getNamed("setting").contains(APP_OPEN_COUNT_KEY)) {
            ApplicationInit.openCount = PreferenceHelper.getNamed("setting").getInt(APP_OPEN_COUNT_KEY, 0);
        } else {
            //视为升级旧包的旧用户
            ApplicationInit.openCount = 99;
        }
        ApplicationInit.openCount++;
        PreferenceHelper.getNamed("setting").putInt(APP_OPEN_COUNT_KEY, ApplicationInit.openCount);

        final Intent intent = getIntent();
        recordAppLink(intent);
        handleDeepLink(intent, false);

        // If the home screen already exists, the intent is handed to it as a notification and this
        // screen closes without any startup steps.
        if (Changdu.instance != null) {
            NotificationLauncher.handleNotificationIntent(Changdu.instance, intent);
            finish();
            return;
        }

        if (splashScreen != null) {
            splashScreen.setOnExitAnimationListener(new SplashScreen.OnExitAnimationListener() {
                @Override
                public void onSplashScreenExit(@NonNull SplashScreenViewProvider splashScreenViewProvider) {
                    try {
                        splashScreenViewProvider.remove();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        }

        setTitle(R.string.BookShelfActivity);

        // Startup continues from `onContentCreate` once the layout has been inflated
        // asynchronously.
        inflateAsync(R.layout.guide_layout, null);

        ActivityStack.clear();
        AppInit.prepare();

        // 停留在此页面，强制隐藏底部导航栏
        SmartBarUtils.hideBottomUIMenu(this);

        CrashReporter.init();

        // 清除是否需要更新性别标识
        PreferenceHelper.getNamed("setting").putBoolean("is_gender_first_tag", false);
    }

    @Override
    public void onDestroy() {
        // Both scheduled fallbacks are cancelled so neither fires after destruction.
        cancelTimeoutTask();
        currentFragment = null;

        cancelDelayedTask();

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleDeepLink(intent, true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 返回本Activity的实例
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }
}
