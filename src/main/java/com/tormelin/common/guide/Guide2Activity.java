/*
 * Startup screen that gates entry to the home screen on four conditions: local database migration
 * finished (dataReady), the splash or first-open path finished (splashDone), auto-login answered
 * or timed out (authDone), and ad consent answered or timed out (adDone). After the content view
 * is set, an idle callback runs the privacy check. Once agreed, runStartupSetup starts all four
 * tracks at once. Each track ends by setting its flag and calling tryEnterMain, which only
 * launches the home activity and finishes when every flag is true. Timeouts make sure the
 * network-dependent tracks always finish.
 */
package com.tormelin.common.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelin.AnimatedActivity;
import com.tormelin.AdvertiseBase;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.AdInitConfig;
import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.changdulib.LibConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.SmartBarUtils;
import com.cd.ads.AdsStatusCallback;
import com.cd.ads.AdConsent;
import app.db.support.BackgroundExecutor;
import com.tormelin.frame.ActivityUtil;
import task.TaskExecutor;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.DimenUtils;
import app.promo.PopupFlags;
import app.promo.PrivacyDialog;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.resources.ResourcesInitializer;
import com.tormelin.splash.SplashFragment;
import prefs.PreferenceHelper;
import app.text3.FontTagHandler;
import app.stat.PageId;
import com.tormelin.zone.CDWebViewActivity;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.launch.DbUpgrader;
import app.launch.PageListener;
import app.device.DeviceUtils2;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.zone.sessionmanage.action.AutoLoginHandle;

import java.io.File;
import java.lang.ref.WeakReference;

import app.protocol.callback.UserInfoCallback;

@PageId(pageId = "10005")
public class Guide2Activity extends BaseActivity implements AnimatedActivity, PageListener {

    private static final String TAG = "Guide2Activity";

    private static final boolean ENABLE_DEBUG = false;

    /**
     * Holds the last fragment passed to showFragment so onActivityResult can forward results to
     * it; cleared in onDestroy.
     */
    private Fragment currentFragment;
    /**
     * The 3000 ms auto-login timeout posted on TaskExecutor; kept so a real login answer or
     * onDestroy can remove it.
     */
    private Runnable timeoutTask;

    /**
     * The four readiness flags start false and are only ever set to true, so each track can finish
     * at most once; tryEnterMain needs all of them.
     */
    private boolean dataReady = false;
    private boolean splashDone = false;

    private boolean authDone = false;

    private boolean adDone = false;

    /**
     * Removes the pending 5 s ad timeout, if any, so it cannot fire after a real ad answer or
     * after the activity is gone.
     */
    private void cancelAdTimeout() {
        if (null != adTimeoutTask) {
            removeWork(adTimeoutTask);
            adTimeoutTask = null;
        }
    }

    @MainThread
    private void onAuthFinished() {
        cancelTimeoutTask();
        // Guard so the login callback and the timeout together, which can both arrive, count only
        // once.
        if (authDone) return;
        authDone = true;
        tryEnterMain();
    }

    private void onAdResult(boolean with) {
        cancelAdTimeout();
        if (adDone) return;
        adDone = true;

        // Clears the consent callback once an answer has been taken, so later status changes
        // cannot re-enter this path.
        AdConsent.INSTANCE.setCallback(null);

        // A global ad switch in LibConfig wins over consent. Otherwise ads are disabled only when
        // the SDK reported with=true and consent says ads are closed; a timeout (with=false)
        // always enables ads.
        if (LibConfig.getInstance().isAdDisabled()) {
            AdvertiseFactory.setAdEnabled(false);
        } else {
            AdvertiseFactory.setAdEnabled(!(with && AdConsent.INSTANCE.checkAdStatusClosed()));
        }
        tryEnterMain();
    }

    private void preloadAdvertise() {
        // Runs from tryEnterMain, which may be called several times once auth and ads are done;
        // the isInitialized check keeps init to a single start while it is still uninitialized.
        if (!AdvertiseFactory.isInitialized()) {
            TaskExecutor.runAsync(new Runnable() {
                @Override
                public void run() {
                    AdvertiseFactory.init();
                }
            });
        }
    }

    private void initCloudShelf() {
        // Weak reference so the background job does not keep a finished activity alive; it is
        // checked again on the UI thread because the activity may die in between.
        WeakReference<Guide2Activity> activityRef = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File filePath = getDatabasePath(BackgroundExecutor.dbFileName(ApplicationInit.appContext));
                // 不存在引导用户登录标识时表示是第一次安装
                if (filePath == null || !filePath.exists()) {
                    // The two migrations sit in separate try blocks so a failure in the legacy one
                    // still lets the user one run; if either reports success, a cloud shelf async
                    // flag is stored.
                    try {
                        if (DbUpgrader.migrateLegacyDatabases(ApplicationInit.appContext)) {
                            PreferenceHelper.getDefault().putBoolean(
                                    "KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    try {
                        if (DbUpgrader.migrateUserDatabases(ApplicationInit.appContext)) {
                            PreferenceHelper.getDefault().putBoolean(
                                    "KEY_CLOUD_SHELF_ASYNC", true);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    // The background upgrade runs whether or not the migrations succeeded.
                    DbUpgrader.upgradeInBackground(ApplicationInit.appContext, true);
                }

                Guide2Activity activity = activityRef.get();
                if (null == activity) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Guide2Activity activity = activityRef.get();
                        if (null == activity) return;
                        // dataReady is set even when the database already existed, so this track
                        // never blocks entry.
                        activity.dataReady = true;
                        activity.tryEnterMain();
                    }
                });
            }
        });
    }

    private void showSplash() {
        if (splashDone) return;

        // openCount is set in runStartupSetup before this runs. A first open (count 1 or less)
        // skips the splash fragment and finishes the splash track at once through mode 3.
        boolean isFirstOpen = ApplicationInit.openCount <= 1;
        if (isFirstOpen) {
            onModeChanged(3);
        } else {
            Bundle bundle = new Bundle();
            Fragment fragment = new SplashFragment();
            // With a splash fragment shown, splashDone stays false until something calls
            // onModeChanged(3).
            bundle.putBoolean("cold_launch", true);
            fragment.setArguments(bundle);
            showFragment(fragment, 3);
        }
    }

    /**
     * Static with a weak reference so the idle callback posted in setContentView does not keep the
     * activity alive.
     */
    private static void continueStartup(WeakReference<Guide2Activity> activityRef) {
        Guide2Activity activity = activityRef.get();
        if (activity != null) {
            activity.proceedAfterPrivacy(null);
        }
    }

    private void loginAndLoadAds() {
        // A stored SDK type other than -1 means a previous login already supplied the ad setup, so
        // login is skipped and the auth track finishes at once.
        if (AdInitConfig.getSdkTypeOrDefault(-1) != -1) {
            onAuthFinished();
            return;
        }
        // Open count 1 marks a cold launch; only then is the ad config preloaded and passed on to
        // auto-login as the cold flag.
        boolean hotLaunch = ApplicationInit.openCount != 1;
        boolean coldLaunch = !hotLaunch;
        if (coldLaunch) {
            AdConfigManager.preloadConfig();
        }
        final WeakReference<Guide2Activity> activityRef = new WeakReference<>(this);

        AutoLoginHandle.INSTANCE.autoLoginInternal(this, true, coldLaunch, new UserInfoCallback() {
            @Override
            public void onFailure() {
                Guide2Activity activity = activityRef.get();
                if (ActivityUtil.isDestroyed(activity)) return;
                activity.onAuthFinished();
            }

            @Override
            public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
                Guide2Activity activity = activityRef.get();
                if (ActivityUtil.isDestroyed(activity)) return;
                // Only a result state of 10000 stores the ad init type, so the next launch can
                // take the shortcut above; the auth track finishes whether or not the response was
                // stored.
                if (response != null && response.resultState == 10000) {
                    AdInitConfig.saveSdkType(response.adInitType);
                }
                activity.onAuthFinished();
            }
        });
        // Ensures the auth track ends after 3000 ms even if the login callback never arrives;
        // onAuthFinished removes this task when the real answer comes first.
        TaskExecutor.postDelayed((timeoutTask = new Runnable() {
            @Override
            public void run() {
                Guide2Activity activity = activityRef.get();
                if (ActivityUtil.isDestroyed(activity)) return;
                activity.onAuthFinished();
            }
        }), 3000);
    }

    private void skipSplash() {
        onModeChanged(3);
    }

    private void proceedAfterPrivacy(Bundle savedState) {
        // Startup goes on only once the dialog was agreed; otherwise the dialog is shown first.
        if (!PreferenceHelper.getDefault().getBoolean("hasAgreePrivacyOnDialog", false)) {
            showPrivacyDialog(savedState);
            return;
        }
        runStartupSetup(savedState);
    }

    private void logIdentityLink() {
        UserSessionInfo session = SessionManager.getSession();
        // Logs "uid,installId,channel" and puts placeholder text where there is no session or no
        // install ID, for example "not registered,not granted,<channel>".
        String idType = null == session ? "not registered" : String.valueOf(session.getUid());
        String prop13 = StringUtil.isEmpty(ApplicationInit.getInstallId()) ?
                "not granted" : ApplicationInit.getInstallId();

        StringBuilder builder = new StringBuilder();
        builder.append(idType);
        builder.append(",");
        builder.append(prop13);
        builder.append(",");
        builder.append(ApplicationInit.getChannel());
        AnalyticsManager.getInstance().logEvent("IdentityLink", builder.toString());
    }

    public static final String APP_OPEN_COUNT_KEY = "appOpenCount";

    final void showPrivacyDialog(Bundle savedState) {
        String privacyText = DimenUtils.getString(R.string.privacy_alert_msg);
        // The privacy message text holds the literal placeholder "xxxx", which is replaced by the
        // app name before the HTML is parsed.
        privacyText = privacyText.replace("xxxx", DimenUtils.getString(R.string.app_name));
        Spanned privacyHtml = Html.fromHtml(privacyText, null, new FontTagHandler(new FontTagHandler.SpanClickListener() {
            @Override
            public void onSpanClick(View widget, int linkId) {
                // Ignores repeat taps on the same widget within 1000 ms. Link id 1 opens the user
                // agreement and id 2 the privacy policy; any other id does nothing.
                if (!ClickThrottle.canClick(widget.hashCode(), 1000)) return;

                if (linkId == 1) {
                    CDWebViewActivity.launch(widget.getContext(), UrlConfig.getAgreementUrl());
                } else if (linkId == 2) {
                    CDWebViewActivity.launch(widget.getContext(), UrlConfig.getPrivacyPolicyUrl());
                }
            }
        }));
        WeakReference<Guide2Activity> activityRef = new WeakReference<>(this);

        PrivacyDialog
                dialog = new PrivacyDialog(this, privacyHtml, new PrivacyDialog.PrivacyChoiceListener() {
            @Override
            public void onDisagree() {
                Activity activity = activityRef.get();
                if (null == activity) return;
                // A refusal is stored as choice 2 and the activity finishes without running
                // startup, so the home screen is never reached.
                ClickThrottle.setPrivacyAgreeState(2);
                activity.finish();
            }

            @Override
            public void onAgree() {
                Guide2Activity activity = activityRef.get();
                if (null == activity) return;
                // The stored agreement makes proceedAfterPrivacy skip the dialog on later
                // launches. Choice 1 is reported and cleared by runStartupSetup, which is called
                // right after the application is initialised.
                PreferenceHelper.getDefault().putBoolean("hasAgreePrivacyOnDialog", true);
                ClickThrottle.setPrivacyAgreeState(1);
                Application app = getApplication();
                if (app instanceof ApplicationInit) {
                    ApplicationInit.init((ApplicationInit) app, true);
                }
                activity.runStartupSetup(savedState);
            }
        });

        dialog.show();
    }

    private void onGenderSkipped() {
        markGenderTagAndProceed();
    }

    /**
     * Sets the gender tag, then moves through mode 1 to mode 2 (the splash flow). The splashDone
     * guard stops the chain once the splash track is finished.
     */
    public void markGenderTagAndProceed() {
        if (splashDone) return;
        PreferenceHelper.getDefault().putBoolean("is_gender_first_tag", true);
        onModeChanged(1);
    }

    public void proceedToSplashFlow() {
        if (splashDone) return;
        onModeChanged(2);
    }

    /**
     * The ad consent track is forced to finish as a timeout, with with=false, after 5 s.
     */
    private long adTimeoutMillis = 5 * 1000L;
    private ManagedRunnable adTimeoutTask = null;

    private void scheduleAdTimeout() {
        final WeakReference<Guide2Activity> activityRef = new WeakReference<>(this);
        // The timeout and the SDK callback both lead to onAdResult; its adDone guard makes sure
        // only the first one to arrive takes effect.
        delayWork(adTimeoutTask = new ManagedRunnable() {
            @Override
            public void execute() {
                Guide2Activity activity = activityRef.get();
                if (ActivityUtil.isDestroyed(activity)) return;
                activity.onAdResult(false);
            }
        }, adTimeoutMillis);
        AdvertiseBase.setupAds(this, new AdsStatusCallback() {
            @Override
            public void setEnabled(boolean with) {
                Guide2Activity activity = activityRef.get();
                if (ActivityUtil.isDestroyed(activity)) return;
                activity.onAdResult(with);
            }
        });
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    private void showFragment(Fragment fragment, int index) {
        // While paused, or when the transaction throws, the fragment is not shown and the index
        // goes straight to onModeChanged, so with index 3 the splash is skipped and startup is not
        // left stuck.
        if (!isPaused()) {
            try {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null && !manager.isDestroyed()) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    currentFragment = fragment;
                    transaction.replace(R.id.content, fragment);
                    transaction.commit();
                }
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        onModeChanged(index);
    }

    /***
     *  切换不同的界面
     * @param index  3 时进入主界面
     */
    @Override
    public void onModeChanged(int index) {
        // Modes form a chain: 1 moves to 2; 2 copies a known session gender into preferences and
        // shows the splash; 3 ends the splash track and tries to enter the home screen. Other
        // values are ignored.
        switch (index) {
            case 1: {
                proceedToSplashFlow();
                break;
            }

            case 2: {
                if (SessionManager.getSession() != null && SessionManager.getSession().getSex() != 0) {
                    PreferenceHelper.getDefault().putBoolean("is_gender_first_tag", true);
                    PreferenceHelper.getDefault().putInt("first_select_gender", SessionManager.getSession().getSex());
                }
                showSplash();
                break;
            }

            case 3: {
                splashDone = true;
                // The first-install flag is cleared both in memory and in the PushInfo
                // preferences, so the next launch reads it as false.
                if (ApplicationInit.firstInstall) {
                    ApplicationInit.firstInstall = false;
                    PreferenceHelper.get("PushInfo")
                            .putBoolean("isFirstInstall", false);
                }
                tryEnterMain();
                break;
            }
        }
    }

    /***
     *  保存闪屏 key
     * @param nextKey  下一个界面的 Splash Key
     * @param index  3 时保存
     */
    @Override
    public void onItemSelected(String nextKey, int index) {
        if (index == 3) {
            PreferenceHelper.getDefault().putString("splash_key", nextKey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any error thrown during key dispatch is swallowed, and the event is reported as
        // unhandled.
        try {
            return super.dispatchKeyEvent(event);
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.BookShelfActivity);

        // 布局加载放在后台线程
        inflateAsync(R.layout.guide_layout, null);
        SmartBarUtils.hideBottomUIMenu(this);
        ExposeTracker.init();
    }

    @Override
    protected void onDestroy() {
        cancelTimeoutTask();
        currentFragment = null;
        cancelAdTimeout();
        super.onDestroy();
    }

    public void cancelTimeoutTask() {
        if (timeoutTask != null) {
            TaskExecutor.removeCallback(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public void onBackPressed() {
    } //取消返回键

    /**
     * 作为一个启动页尽量不要让它的任何逻辑出错，即使是出错也不能让用户直接找不到该进入哪里，
     * 万一出错了替换页面
     */
    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
        } catch (Throwable e) {
            ExposeTracker.logError(Log.getStackTraceString(e));
            // If the view cannot be set, the splash track is marked finished so the other tracks
            // can still lead to the home screen.
            onModeChanged(3);
        }

        final WeakReference<Guide2Activity> activityRef = new WeakReference<>(this);
        Runnable r = () -> continueStartup(activityRef);
        // Privacy check and startup wait until the main thread is idle, after the view has been
        // attached.
        workOnIdle(r);
    }

    protected void runStartupSetup(Bundle savedState) {
        // Popups are reset and disabled while startup runs.
        PopupFlags.reset();
        PopupFlags.flagEnabled = false;

        try {
            ResourcesInitializer.init(getApplication());
        } catch (Throwable e) {
            e.getMessage();
        }

        // A pending privacy choice (1 agreed, 2 refused) is reported once, then reset to 0 so it
        // is not reported again.
        if (ClickThrottle.getPrivacyAgreeState() == 1) {
            // 登录同意上次隐私
            PrivacyDialog.reportPrivacyChoice(true);
            ClickThrottle.setPrivacyAgreeState(0);
        } else if (ClickThrottle.getPrivacyAgreeState() == 2) {
            // 登录不同意上次隐私
            PrivacyDialog.reportPrivacyChoice(false);
            ClickThrottle.setPrivacyAgreeState(0);
        }

        if (TextUtils.isEmpty(ApplicationInit.getInstallId())) {
            ApplicationInit.setDeviceId(DeviceUtils2.getDeviceId());
            // 置session
            NetWriter.setSessionID(ClickThrottle.getSessionId(ApplicationInit.appContext));
        }

        boolean isFirstInstall = PreferenceHelper.get("PushInfo")
                .getBoolean("isFirstInstall", true);
        ApplicationInit.firstInstall = isFirstInstall;
        // Open count example: a first install with no stored count gives 0+1 = 1. An upgrade with
        // no stored count is treated as 99+1 = 100. A stored 4 becomes 5. The new value is written
        // back right away.
        if (isFirstInstall || PreferenceHelper.getDefault().contains(APP_OPEN_COUNT_KEY)) {
            ApplicationInit.openCount = PreferenceHelper.getDefault().getInt(APP_OPEN_COUNT_KEY, 0);
        } else { // 非首次安装但没有打开次数记录时按多次打开处理
            ApplicationInit.openCount = 99;
        }
        ApplicationInit.openCount = ApplicationInit.openCount + 1;
        PreferenceHelper.getDefault().putInt(APP_OPEN_COUNT_KEY, ApplicationInit.openCount);

        // The settings-change marker is 1 on the very first open and 0 on later opens when it was
        // never set; an existing value is kept.
        if (ApplicationInit.openCount == 1) {
            PreferenceHelper.getDefault()
                    .putInt("HAS_SHOW_SETTING_CHANGE_KEY", 1);
        } else if (PreferenceHelper.getDefault().getInt(
                "HAS_SHOW_SETTING_CHANGE_KEY", -1) == -1) {
            PreferenceHelper.getDefault()
                    .putInt("HAS_SHOW_SETTING_CHANGE_KEY", 0);
        }

        logIdentityLink();
        AnalyticsManager.getInstance().onEvent(this, "open_app", null);

        // The tracks start in this order: database, login, splash chain, ad consent. On a first
        // open the splash chain finishes at once and calls tryEnterMain, which returns early
        // because the other flags are still false.
        initCloudShelf();

        loginAndLoadAds();

        markGenderTagAndProceed();

        scheduleAdTimeout();
    }

    public void tryEnterMain() {
        // Ads are preloaded as soon as login and consent are done, even while the database or
        // splash track is still running.
        if (authDone && adDone) {
            preloadAdvertise();
        }
        if (!(dataReady && splashDone && adDone && authDone))
            return;
        if (ActivityUtil.isDestroyed(this))
            return;

        cancelAdTimeout();

        try {
            Intent intent = new Intent(this, com.tormelin.home.Changdu.class);
            // Incoming extras are copied onto the home intent after the gender extra, so an extra
            // with the same key from the launch intent wins.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("first_select_gender",
                    PreferenceHelper.getDefault().getInt("first_select_gender", -1));
            Bundle b = getIntent() == null ? null : getIntent().getExtras();
            if (b != null) {
                intent.putExtras(b);
            }
            startActivity(intent);
            finish();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
