/*
 * Starts the app process: attachBaseContext wraps the base context and starts the event-reporting
 * client, and onCreate runs basic SDK setup and then a timed batch that reads caches, runs the
 * security check and works out whether this is the main process. A non-main process calls
 * init(this, false) directly. init(…, true) is the only path that runs the preference preload,
 * dynamic resources, initEarly, initAfterStart and the main-looper crash guard. Almost all state
 * is static and shared across these steps, so call order matters. Later setters win, such as the
 * second initSdks call and the second storage root path. onTerminate resets the static guards.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.cd.ads.AdsCanary;
import com.cd.hacker.HackerGuard;
import com.cd.hacker.util.HackerUtils;
import com.tormelin.advertise.AdvertiseChecker;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.RewardAdConfig;
import com.tormelin.analytics.AnalyticsErrorListener;
import analytics.AnalyticsHub;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsUrlProxy;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.bookread.text.ReaderInit;
import com.tormelin.bookread.text.ReaderSettingsHolder;
import com.tormelin.bookread.text.advertise.BookReadAdHelper;
import com.tormelin.bookread.text.rewards.RewardsHelper;
import com.tormelin.changdulib.ChangduLibEnv;
import com.tormelin.common.CommonActions;
import com.tormelin.common.CommonInitHolder;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.data.CoilDrawable;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.guide.GuideHelper;
import com.tormelin.common.modelInterfaceImpl.CommonModelImpl;
import com.tormelin.common.view.ViewResourceItem;
import com.tormelin.component.memguard.CDMemGuard;
import com.tormelin.control.start.TraceReporterHolder;
import com.tormelin.database.DatabaseHelper;
import com.tormelin.download.DownloadProxy;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.UrlProxyFactory;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frame.activity.ActivityLifeProvider;
import com.tormelin.frame.activity.ActivityLifeState;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.mainutil.UserInfoManager;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.net.app.NetInit;
import com.tormelin.net.retrofit.RetrofitHolder;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.NetworkTraceListener;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.resource.dynamic.DynamicResource;
import com.tormelin.resource.dynamic.DynamicResourceLoader;
import com.tormelin.resource.dynamic.DynamicResourceManager;
import com.tormelin.resources.ResourcesInitializer;
import com.tormelin.setting.SettingsManager;
import com.tormelin.setting.qaconfig.QaConfig;
import com.tormelin.share.ShareHelper;
import com.tormelin.shennong.ShennongClient;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.trace.IReportCallback;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import com.tormelin.ump.UmpConsentHelper;
import com.tormelin.zone.bookstore.BookStoreA2Item;
import app.reader.widget.BookListItem;
import com.tormelin.zone.ndaction.HttpProxyNdAction;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ToInwebAction;
import com.tormelin.zone.style.StyleManager;
import com.ralmetix.app.PayAppManager;
import com.ralmetix.commonInterface.CommonInterfaceManager;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayUtils;
import com.tencent.matrix.base.MatrixHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Headers;
import receiver.ReceiverRegistrar;
import anr.AnrStartTask;
import anr.AnrStopTask;
import session.SessionInit;
import startup.StartupHelper;
import storage.PathUtils;
import text.encoding.StringCodec;
import storagepath.StorageHelper;

public class ApplicationInit extends Application implements ActivityLifeProvider {
    private static final String TAG = "Application";

    /**
     * Set at the start of onCreate and cleared in onTerminate. getChannel passes it to
     * ClickThrottle, so calling getChannel before onCreate passes null.
     */
    public static ApplicationInit instance;
    /**
     * Read from preferences in initAfterStart under ChangduLibEnv.KEY_APP_ID, falling back to
     * AppBuildConfig.defaultAppId when the key is absent.
     */
    public static int appIdSetting;
    /**
     * Filled from PackageManager in initAfterStart. If that lookup throws it stays null, and the
     * User-Agent then carries the text "null" after the slash.
     */
    public static String versionName;
    /**
     * String form of AppBuildConfig.versionCode, written in initAfterStart.
     */
    public static String versionCode;
    /**
     * Set to true as soon as init passes its guard, before any setup work runs, and never reset in
     * this class.
     */
    public static boolean isInitialized;
    /**
     * Created right after HttpHelper.setClientFactory, so the factory is already in place when the
     * instance is built.
     */
    public static HttpHelper httpHelper;
    /**
     * Written by initSdks, which runs twice in the main process: first with the application, then
     * with the dynamic-resource context if one exists. The later value wins. Cleared in
     * onTerminate.
     */
    public static Context appContext;
    /**
     * Starts as a literal and is overwritten in onCreate with the real getPackageName(). The
     * process check, the PackageInfo lookup, the User-Agent and StorageHelper all read it after
     * that point.
     */
    public static String packageName = "com.tormelin";
    /** Seconds after which a downloaded chapter file counts as stale (ChapterDownloader); 0 keeps it for good. */
    public static int cacheExpireSeconds;

    static {
        // Runs once when the class is loaded, which happens before attachBaseContext and onCreate.
        ProcessSetup.setup();
    }

    public static long launchTime;
    /**
     * volatile, so a value written on one thread is seen by reads on other threads.
     */
    public static volatile String pendingKey = null;
    public static boolean enableFlag = true;
    public static int initCounter = 0;
    public static Handler mainHandler;
    public static boolean allowLogging = true;
    public static long lastSignalTime = -1;
    // launches counted by the guide screen (1 = first launch) and whether this is a fresh install
    public static int openCount;
    public static boolean firstInstall;
    // 1 = single-product build
    public static int productMode;
    // reading mode, loaded on first use (below zero = not loaded yet)
    public static int readMode = -1;
    // whether the reader screen is in the foreground (set on its resume, cleared on its pause)
    public static boolean isReaderForeground;
    /**
     * Set in onCreate from ActivityUtil.getProcessName(). It serves as the notification channel id
     * and is passed to ClickThrottle.onProcessStart. It stays null if the lookup throws.
     */
    public String processName;
    /**
     * Registered by registerCommonReceiver and unregistered in onTerminate, where a failure to
     * unregister is ignored.
     */
    private CommonReceiver commonReceiver = new CommonReceiver();
    /**
     * Created and registered for activity lifecycle callbacks in onCreate. isReady and
     * getActivityLife both read it, and isReady treats null as ready.
     */
    private static ActivityLifeController activityLifeController;
    /**
     * Lazily cached by getChannel: the first call asks ClickThrottle, and later calls reuse the
     * value.
     */
    private static String cachedChannel;
    /**
     * Filled from one of three places: setDeviceId, the lazy fill in getInstallId, or the eager
     * read in initEarly. The most recent write wins.
     */
    private static String cachedDeviceId;

    public static void setDeviceId(String deviceId) {
        cachedDeviceId = deviceId;
    }

    /**
     * One-shot guard checked and set at the top of init. onTerminate sets it back to false.
     */
    private static boolean initStarted = false;
    /**
     * Defaults to true and stays true if the process-name lookup throws. The same holds if the
     * timed batch fails before initEnv runs.
     */
    private boolean isMainProcess = true;

    /**
     * Stores the context for ActivityRunner and appContext, then initialises pay utilities,
     * toasts, ActivityRunner, storage and the database in that order. A storage failure is
     * reported through ExposeTracker instead of being thrown, so database setup still runs.
     */
    private static void initSdks(Context context) {
        appContext = context;
        ActivityRunner.context = context;
        ActivityRunner.debug = false;
        PayUtils.init(context);
        ToastUtil.init(context);
        ActivityRunner.init(context);
        try {
            StorageHelper.init(context);
        } catch (Exception e) {
            ExposeTracker.reportException(e);
        }
        DatabaseHelper.init(context);
    }

    /**
     * Public entry point. All of its logic is in handleOpenUrl.
     */
    public static void openUrl(Activity activity, String selAnchor, NdActionHandler ndActionHandler) {
        handleOpenUrl(activity, selAnchor, ndActionHandler);
    }

    /**
     * Only acts on Android 8.0 and later. The channel id is processName, so in the main process
     * the id equals the package name. The channel has no sound and no vibration but shows lights
     * and badges. A failure from the system service is reported, not thrown.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getApplicationContext().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(this.processName, name, importance);
            channel.setDescription("");
            channel.setSound(null, null);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            NotificationManager notificationManager = null;
            try {
                notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                ExposeTracker.reportException(e);
            }
        }
    }

    public static String getActivityName() {
        return ActivityUtil.getTopActivityName();
    }

    /**
     * Computes the channel once and then returns the cached value. The channel is also saved in
     * onCreate, which calls ClickThrottle.getChannel directly and does not fill this cache.
     */
    public static String getChannel() {
        if (cachedChannel == null)
            cachedChannel = ClickThrottle.getChannel(instance);
        return cachedChannel;
    }

    // ContextWrapper.getDeviceId() (API 34) takes that name; the install's device id goes by getInstallId
    public static String getInstallId() {
        if (cachedDeviceId == null)
            cachedDeviceId = ClickThrottle.getDeviceId();
        return cachedDeviceId;
    }

    /**
     * Passes the app, merchandise, product and language ids as strings, along with the channel,
     * install id and device info; the other arguments are fixed constants and nulls. Any exception
     * is swallowed so startup continues without the report.
     */
    public static void reportStartup(ApplicationInit application) {
        try {
            ExposeTracker.init(application, String.valueOf(AppConfig.appId), String.valueOf(application.getResources().getInteger(R.integer.PAY_MERCHANDISEID)), String.valueOf(AppConfig.productId), "1", String.valueOf(AppConfig.language), getChannel(), AppBuildConfig.versionCode, ClickThrottle.getAccountId(), getInstallId(), 0, null, null, null, ClickThrottle.getDeviceInfo());
        } catch (Exception e) {
        }
    }

    /**
     * Main-process-only setup, in a fixed order: URL proxies, version data, app id, User-Agent,
     * the network layer, HttpHelper, share and URL config, storage, style, platform, the common
     * receiver, the reader and reader ads. Warm-up and data preloading are left for when the main
     * thread goes idle.
     */
    private static void initAfterStart(ApplicationInit application) {
        ServiceInitializer.init(application);

        ViewClickUtils.setCallback(new ViewClickCallback());
        UrlProxyFactory.init(new urlproxy.UrlProxyProvider(), new AnalyticsUrlProxy(),
                new QaConfig(), new DownloadProxy());
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionCode = Integer.toString(AppBuildConfig.versionCode);
        appIdSetting = PreferenceHelper.getStore().getInt(ChangduLibEnv.KEY_APP_ID, AppBuildConfig.defaultAppId);
        // Example: an encoded app name "Reader", versionName "1.2.0", package "com.tormelin" and
        // Android release "14" give "Reader/1.2.0(com.tormelin:android14)". If encoding throws,
        // the string begins with "/".
        StringBuilder userAgent = new StringBuilder();
        try {
            userAgent.append(StringCodec.encode(application.getResources().getString(R.string.my_app_name)));
        } catch (Throwable e) {
        }
        userAgent
                .append("/")
                .append(versionName)
                .append("(")
                .append(packageName)
                .append(":android")
                .append(Build.VERSION.RELEASE).append(")");
        Headers headers = Headers.Companion.of("User-Agent", userAgent.toString());
        // The stored flag is read only when its key exists, so a missing key and a read error both
        // leave the default false.
        boolean notSupportSession = false;
        try {
            PreferencesStore preferenceStore = PreferenceHelper.getStore();
            boolean hasKey = preferenceStore.contains(HttpProxyNdAction.KEY_NOT_SUPPORT_SESSION);
            if (hasKey) {
                notSupportSession = preferenceStore.getBoolean(HttpProxyNdAction.KEY_NOT_SUPPORT_SESSION, false);
            }
        } catch (Throwable e) {
            // 读取出错时保持默认值 false
        }

        // Built once with the User-Agent header, a 15 000 ms timeout (15 * 1000L), no ignored
        // hosts, the trace listener and the interceptor. This happens before HttpHelper is created
        // below.
        NetInit.INSTANCE.init(application, ChangduNdDataResolver.class)
                .headers(headers)
                .baseUrl("https://api.bookapp.example")
                .eventListenerFactory(NetworkTraceListener.FACTORY)
                .timeout(15 * 1000L)
                .ignoreHosts(new String[0])
                .debug(false)
                .interceptor(new netinterceptor.NetInterceptor())
                .notSupportSession(notSupportSession)
                .build();

        HttpHelper.setClientFactory(new RetrofitHolder());
        httpHelper = new HttpHelper();

        ShareHelper.initConfig();
        UrlConfig.initConfig();

        // These calls run after init has already set the root path from R.string.root_path, so
        // PathUtils.getRootPath() replaces that earlier value.
        StorageHelper.setPackageName(packageName);

        // 设置缓存路径
        StorageHelper.setRootPath(PathUtils.getRootPath());

        CommonInterfaceManager.INSTANCE.registStateObserver(1, new CommonModelImpl());
        StyleManager.load(false, null);

        PlatformHolder.getInstance().init(application);
        application.registerCommonReceiver();
        ReaderInit.init();

        BookReadAdHelper.init();

        // Deferred until the main thread is idle, so warm-up and preloading do not compete with
        // the first frames.
        ActivityRunner.runOnIdle(application, new Runnable() {
            @Override
            public void run() {
                AppWarmup.warmUp(application);

                DataPreloader.preload();
            }
        });
    }

    /**
     * Runs at most once per process until onTerminate clears initStarted. With asMainProcess
     * false, only the shared steps after the main-process blocks run: initSdks with the plain
     * application, the process-start hook, the BookListItem pool, reward-ad flags, consent, the
     * memory guard and the user-info listener.
     */
    public static void init(final ApplicationInit application, boolean asMainProcess) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        isInitialized = true;

        final String processName = application.processName;
        Context context = application;
        if (asMainProcess) {
            // Preloads preferences now, then asks for the same preload again once the main thread
            // is idle.
            PreferenceHelper.preload(PreferenceHelper.DEFAULT_NAME);
            ActivityRunner.runOnIdle(application, new Runnable() {
                @Override
                public void run() {
                    PreferenceHelper.preload(PreferenceHelper.DEFAULT_NAME);
                }
            });
            com.knightboot.spwaitkiller.SpWaitKiller.builder(application).build().work();

            StorageHelper.setRootPath(File.separator + application.getString(R.string.root_path));

            // The two resource types are handed to DynamicResourceManager before getContext is
            // asked for a wrapped context. When getContext returns null, the plain application is
            // used instead. That context then goes into initSdks below.
            ArrayList<DynamicResource> dynamicResourceList = new ArrayList<>();
            dynamicResourceList.add(new ViewResourceItem());
            dynamicResourceList.add(new DynamicLayoutResource());
            DynamicResourceManager.init(application, dynamicResourceList, new DynamicResourceCallback(), ChangduLibEnv.getDynamicDir(application));
            DynamicResourceLoader.setExecutor(NetExecutors.getExecutor());
            ResourcesInitializer.init(application);
            NdDataInit.initIfEmpty();
            context = DynamicResourceManager.getContext(application);
            if (context == null) {
                context = application;
            }
            // onPayResult2 ignores the result object and funnels into onSuccess. Any completed
            // payment therefore refreshes settings, reader settings and rewards, while onLaunch
            // does nothing.
            PayManager.setListener(new PayManager.PayListener() {
                @Override
                public void onLaunch() {

                }

                @Override
                public void onPayResult2(PayManager.PayResult payResult) {
                    onSuccess();
                }

                @Override
                public void onSuccess() {
                    SettingsManager.refresh();
                    ReaderSettingsHolder.refresh();
                    RewardsHelper.refresh();
                }
            });
        }
        // In the main process this second initSdks call replaces what onCreate set with the
        // dynamic-resource context, when one exists.
        initSdks(context);

        if (asMainProcess) {
            // The analytics manager is attached here, before initEarly calls its init.
            AnalyticsManager.getInstance().attach(application);

            initEarly(application);
            initAfterStart(application);
            GuideHelper.init(application, false);
            ExtraInitializer.init(application);
            LaunchInitializer.init(application);
            // Ad requests read consent through this checker on each call. Non-personalised mode is
            // the negation of the consent helper's personalised flag.
            AdvertiseFactory.setChecker(new AdvertiseChecker() {

                @Override
                public boolean isNonPersonalized() {
                    return !UmpConsentHelper.INSTANCE.isPersonalizedAllowed();
                }

                @Override
                public boolean canRequestAds() {
                    return UmpConsentHelper.INSTANCE.canRequestAds();
                }
            });
            // Analytics errors are forwarded with their error code to ExposeTracker.
            AnalyticsHub.setErrorListener(new AnalyticsErrorListener() {
                @Override
                public void onError(Throwable throwable, int errorCode) {
                    ExposeTracker.reportThrowable(throwable, errorCode);
                }
            });

            // The pullover is created only when the main thread is idle. By then onCreate has
            // already given DrawablePulloverFactory its ObjectFactory.
            ActivityRunner.runOnIdle(application, new Runnable() {
                @Override
                public void run() {
                    DrawablePulloverFactory.createDrawablePullover();
                }
            });

            // Installed only in the main process, after the rest of main-process setup has been
            // queued.
            setupCrashGuard();
        }

        // Runs on the network executor in every process kind, so the process-start hook never
        // blocks the main thread.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ClickThrottle.onProcessStart(application, processName);
            }
        });
        // BookListItem instances come from this pool. Creating with a context and releasing both
        // use the interface defaults.
        ObjectPoolCenter.register(BookListItem.class, new ObjectFactory<BookListItem>() {
            @Override
            public BookListItem create() {
                return new BookListItem();
            }

            @Override
            public BookListItem create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(BookListItem item) {
                ObjectFactory.DefaultImpls.release(this, item);
            }
        });

        // Both reward-ad flags come from boolean resources. The second is read through DimenUtils
        // instead of getResources.
        RewardAdConfig.runOnOtherProcess = application.getResources().getBoolean(R.bool.run_reward_advertise_on_other_process);
        RewardAdConfig.supportResult = DimenUtils.getBoolean(R.bool.support_reward_ad_result);

        // Consent is initialised in every process. In the main process the ad checker set above
        // queries it lazily.
        UmpConsentHelper.INSTANCE.init(application);

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CDMemGuard.init();
            }
        });
        // Only the loaded-user-info callback acts: it pushes the response into PayAppManager. The
        // start, finish and error callbacks are empty.
        UserInfoManager.addListener(new UserInfoListener() {
            @Override
            public void onStart2() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse getUserInfoResponse) {
                PayAppManager.getInstance().updateUserInfo(getUserInfoResponse);
            }
        });
    }

    /**
     * Called from attachBaseContext, so it runs before onCreate. The report callback adds user_id
     * when the map lacks it and a session user exists, then forwards the map to ExposeTracker. A
     * null or empty map is only logged. Guard events go back through ShennongClient on
     * HackerUtils' poster, and Matrix setup is posted there too.
     */
    private static void initShennong(final Application application) {
        ShennongClient.getInstance().setApplication(application).setAppType("1").setPackageName(application.getPackageName()).setReportCallback(new IReportCallback() {
            @Override
            public boolean isSaReady() {
                return ExposeTracker.saReady;
            }

            @Override
            public void onReport(String s, Map<String, Object> map) {
                if (map != null && !map.isEmpty()) {
                    try {
                        // Example: {page: "home"} with a session user whose id is 42 becomes
                        // {page: "home", user_id: "42"}. Appending "" turns the id into a string,
                        // and a null id becomes "null".
                        if (!map.containsKey("user_id") && TraceReporterHolder.getInstance().getSession() != null
                                && TraceReporterHolder.getInstance().getSession().getUserInfo() != null) {
                            map.put("user_id", TraceReporterHolder.getInstance().getSession().getUserInfo().getUserId() + "");
                        }
                        ExposeTracker.onEvent(s, map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                Log.i("AppInit", "onReport ----->  event : " + s + ", dataMap : " + map);
            }
        });
        HackerUtils.init(application, new HackerUtils.ReportCallback() {
            @Override
            public void onReport(String event, Map map) {
                HackerUtils.post(() -> reportToShennong(event, map));
            }

            private void reportToShennong(String event, Map map) {
                ShennongClient.getInstance().report(event, map);
            }
        });

        HackerGuard.start();

        HackerUtils.post(() -> initMatrix(application));
    }

    /**
     * Initialises toasts again with appContext, which may be the dynamic-resource context by now.
     * Errors are printed, not thrown.
     */
    private static void initToast() {
        try {
            ToastUtil.init(appContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after AppConfig.load, because it reads AppConfig.payServerUrl. The other values
     * come from integer and string resources.
     */
    private static void initPayConst(ApplicationInit application) {
        PayConst.appId = application.getResources().getInteger(R.integer.PAY_APP_ID);
        PayConst.payEnabled = true;
        PayConst.payVersion = application.getResources().getString(R.string.pay_ver);
        PayConst.merchandiseId = application.getResources().getInteger(R.integer.PAY_MERCHANDISEID);
        PayConst.merchandiseName = application.getResources().getString(R.string.ipay_readicon_merchandisename);
        PayConst.coinName = application.getResources().getString(R.string.ipay_readicon_coin_name);
        if (PayConst.useTestServer) {// 测试服URL
            PayConst.serverUrl = PayConst.testServerUrl;
        } else {
            PayConst.serverUrl = AppConfig.payServerUrl;
        }
        // The format takes seven arguments in order: MerchantID (%d), AppID (%d), ParserVer, Ver,
        // SessionID, DynamicAppKey and Sign (all %s). Passing a non-integer for either of the
        // first two makes String.format throw.
        PayConst.requestUrlFormat = PayConst.serverUrl + "?MerchantID=%d&AppID=%d&ParserVer=%s&Ver=%s&SessionID=%s&DynamicAppKey=%s&Sign=%s";
    }

    /**
     * Caches the device id and pushes the session id to NetWriter, ignoring any failure in either
     * step. It then initialises analytics and toasts, sends the startup report and sets up the
     * session. Because the report runs after the device id is cached, getInstallId reuses that id
     * instead of asking again.
     */
    public static void initEarly(ApplicationInit application) {
        PreferencesStore preferenceStore = PreferenceHelper.getStore();
        boolean hasAgreePrivacyOnDialog = preferenceStore.getBoolean("hasAgreePrivacyOnDialog", false);

        try {
            cachedDeviceId = ClickThrottle.getDeviceId();
            NetWriter.setSessionID(ClickThrottle.getSessionId(application));
        } catch (Throwable e) {
        }
        try {
            AnalyticsManager.getInstance().init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initToast();

        reportStartup(application);
        SessionInit.init(application);
    }

    /**
     * Returns true before onCreate creates the controller; after that it follows the controller's
     * ready flag.
     */
    public static boolean isReady() {
        return activityLifeController == null || activityLifeController.ready;
    }

    /**
     * The posted runnable calls Looper.loop() again from inside a main-thread message. Messages
     * that follow are handled by this nested loop, so anything they throw lands in the catch
     * below, and the while re-enters the loop. Matching is plain substring search over the full
     * stack trace, causes included.
     */
    private static void setupCrashGuard() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        String message = Log.getStackTraceString(e);
                        // Example: a trace containing "BadTokenException" sets knowToast. The
                        // message is reported with Log.ERROR and looping resumes, so the app keeps
                        // running.
                        boolean knowToast = message.contains("Toast")
                                || message.contains("Magnifier.show")
                                || message.contains("org.chromium.base.JniAndroid$UncaughtExceptionException")
                                || message.contains("org.chromium.android_webview")
                                || message.contains("The specified message queue synchronization  barrier token has not been posted or has already been removed")
                                || message.contains("SelectionHandleView")
                                || message.contains("ViewRootImpl.handleDragEvent")
                                || message.contains("FloatingToolbar.show")
                                || message.contains("Context.startForegroundService) did")
                                || message.contains("BaseInputConnection")
                                || message.contains("getTextBeforeCursor")
                                || message.contains("startDragAndDrop")
                                || message.contains("dispatchDragEvent")
                                || message.contains("TextClassificationAsyncTask")
                                || message.contains("int com.android.server.wm.TaskDisplayArea.getDisplayId()")
                                || message.contains("android.database.CursorWindowAllocationException")
                                || message.contains("BlinkHandler.finishBlink")
                                || message.contains("TextClassificationHelper")
                                || message.contains("AppMeasurementService")
                                || message.contains("SuggestionsPopupWindow")
                                || message.contains("startAddPhraseActivity")
                                || message.contains("AsyncInputStage")
                                || message.contains("HandleView.updatePosition")
                                || message.contains("SFEffectsAPI")
                                || message.contains("showContextMenu")
                                || message.contains("onDialogDismissed")
                                || message.contains("com.oppo.intent.action.TRANSLATE")
                                || message.contains("SignInHubActivity")
                                || message.contains("ProxyBillingActivity")
                                || message.contains("AccessibilityInteractionController")
                                || message.contains("AlertDialogLayout")
                                || message.contains("BadTokenException")
                                || message.contains("Bad notification posted")
                                || message.contains("can't deliver broadcast")
                                || message.contains("Attempt to invoke virtual method 'void android.content.BroadcastReceiver$PendingResult.finish()")
                                ;

                        // 以下异常上报后结束进程
                        boolean avoidExit = !knowToast && (message.contains("Activity top position already set to onTop=false")
                                || message.contains("reportSizeConfigurations")
                                || message.contains("parameter must be a descendant of this view")
                                || message.contains("PinnedPopupWindow.show")
                                || message.contains("java.lang.OutOfMemoryError:")
                                || message.contains("Attempt to read from field 'float android.content.res.Configuration.fontScale' on a null object reference")
                                || message.contains("Attempt to read from field 'int android.view.View.mViewFlags' on a null object")
                                || message.contains("startSelectionActionModeAsync")
                                || message.contains("Editor.touchPositionIsInSelection")
                                || message.contains("void android.widget.Editor$SelectionModifierCursorController.hide()")
                                || message.contains("View AppCompatImageView did not call through to super.onCancelPendingInputEvents()")
                                || message.contains("Attempt to invoke virtual method 'int android.view.View.getVisibility()' on a null object reference")
                                || message.contains("Attempt to invoke virtual method 'android.content.res.Configuration android.content.res.Resources.getConfiguration()' on a null object reference")
                                || message.contains("Attempt to invoke virtual method 'void android.view.View.dispatchWindowFocusChanged(boolean)' on a null object reference")
                                || message.contains("android.view.ViewGroup.dispatchGetDisplayList")
                                || message.contains("java.lang.String com.unity3d.services.banners.BannerView.getPlacementId()")
                                || message.contains("org.chromium.android_webview.AwDataDirLock.b")
                                || message.contains("java.util.ConcurrentModificationException"));

                        // A trace matching neither list is rethrown. That leaves the while loop
                        // and the posted runnable and propagates as an uncaught exception. Because
                        // avoidExit requires !knowToast, a trace matching both lists is reported
                        // only. Example: "java.lang.OutOfMemoryError:" is reported, then the
                        // process exits with status 0.
                        if (!(knowToast || avoidExit)) {
                            throw e;
                        } else {
                            ExposeTracker.reportMessage(message, Log.ERROR);
                            if (avoidExit)
                                exitProcess(message);
                        }
                    }
                }
            }

            // Ends the process with status 0 through Runtime.exit; nothing is rethrown.
            private void exitProcess(String errMsg) {
                Runtime.getRuntime().exit(0);
            }
        });
    }

    /**
     * A null activity is a no-op. Off the main thread, the call is reposted to the main thread as
     * an ActivityAdTask that holds only a weak reference to the activity. On the main thread an
     * empty id is ignored. Ids starting with "ndaction:" go to NdActionHelper, and all others are
     * first turned into an in-web action URL and then opened through ViewClickUtils. Exceptions
     * are reported, not thrown.
     */
    private static void handleOpenUrl(Activity activity, String startSubViewId, NdActionHandler ndActionHandler) {
        if (activity == null) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ActivityRunner.runOnMain(new ActivityAdTask(activityRef, startSubViewId, ndActionHandler));
            return;
        }
        if (!TextUtils.isEmpty(startSubViewId)) {
            try {
                if (startSubViewId.startsWith("ndaction:")) {
                    NdActionHelper ndActionDispatcher = NdActionHelper.from(activity);
                    ndActionDispatcher.execute(null, startSubViewId, null, ndActionHandler);
                } else {
                    startSubViewId = ToInwebAction.buildActionUrl(startSubViewId);

                    ViewClickUtils viewClickUtils = ViewClickUtils.getInstance();
                    viewClickUtils.open(activity, startSubViewId, ndActionHandler);
                }
            } catch (Exception e) {
                ExposeTracker.reportException(e);
            }
        }
    }

    /**
     * Reached only through HackerUtils.post from initShennong. Matrix setup runs first, then
     * AdsCanary starts.
     */
    private static void initMatrix(Application application) {
        MatrixHelper.INSTANCE.initMatrix(application);

        AdsCanary.INSTANCE.start();
    }

    private static void initExtra(ApplicationInit application) {
        ExtraInitializer.init(application);
    }

    /**
     * Registers pools for JSONObject, passing 30 as the extra argument, and for CloudEntity and
     * HistoryRecord. Releasing a JSONObject clears it, so a pooled object comes back empty; a null
     * release is tolerated.
     */
    private void registerObjectPools() {
        ObjectPoolCenter.register(JSONObject.class, new ObjectFactory<JSONObject>() {
            @Override
            public JSONObject create() {
                return new JSONObject();
            }

            @Override
            public JSONObject create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(JSONObject jsonObject) {
                if (jsonObject != null) {
                    jsonObject.clear();
                }
            }
        }, 30);
        ObjectPoolCenter.register(entity.CloudEntity.class, new ObjectFactory<entity.CloudEntity>() {
            @Override
            public entity.CloudEntity create() {
                return new entity.CloudEntity();
            }

            @Override
            public entity.CloudEntity create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(entity.CloudEntity entity) {
                ObjectFactory.DefaultImpls.release(this, entity);
            }
        });
        ObjectPoolCenter.register(app.db.entity.HistoryRecord.class, new ObjectFactory<app.db.entity.HistoryRecord>() {
            @Override
            public app.db.entity.HistoryRecord create() {
                return new app.db.entity.HistoryRecord();
            }

            @Override
            public app.db.entity.HistoryRecord create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(app.db.entity.HistoryRecord record) {
                ObjectFactory.DefaultImpls.release(this, record);
            }
        });
    }

    /**
     * The action string comes from CommonActions for this context, and registration goes through
     * ReceiverRegistrar. Any failure is swallowed, leaving the receiver unregistered.
     */
    public void registerCommonReceiver() {
        try {
            String action = CommonActions.getAction(this);
            IntentFilter commonFilter = new IntentFilter(action);
            ReceiverRegistrar.register(this, commonReceiver, commonFilter);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null until onCreate has created the controller, and again after onTerminate.
     */
    @Override
    public ActivityLifeState getActivityLife() {
        return activityLifeController;
    }

    /**
     * The base context is wrapped by ChangduLibEnv before it is attached. A failure in
     * super.attachBaseContext is swallowed, and the event-reporting client is still started
     * afterwards.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Context baseWrapper = ChangduLibEnv.wrapContext(base);
        try {
            super.attachBaseContext(baseWrapper);
        } catch (Throwable e) {
        }

        initShennong(this);
    }

    /**
     * The timed batch runs AnrStartTask, readCache, securityCheck, initEnv and AnrStopTask in that
     * order. isMainProcess is decided inside initEnv, so the non-main check must follow that call.
     * Object pools and the image loader factory are registered in every process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks(this);

        CommonInitHolder.INSTANCE.init(this);

        Runnable initEnv = new Runnable() {
            @Override
            public void run() {
                HackerGuard.attach(instance);

                packageName = instance.getPackageName();
                try {
                    processName = ActivityUtil.getProcessName();
                    String[] split = processName.split(":");
                    // Example: "com.tormelin" splits into one part equal to the package name,
                    // giving true. "com.tormelin:push" splits into two parts, giving false, as
                    // does any name whose first part differs from packageName.
                    isMainProcess = !(split.length != 1 || !split[0].equals(packageName));
                } catch (Exception e) {
                }
                // Only the main process creates the notification channel, and it does so on the
                // network executor.
                if (isMainProcess) {
                    NetExecutors.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            createNotificationChannel();
                        }
                    });
                }

                // The controller is created and registered for lifecycle callbacks here; isReady
                // and getActivityLife read it from this point on.
                activityLifeController = new ActivityLifeController(instance);
                registerActivityLifecycleCallbacks(activityLifeController);

                try {
                    AppConfig.load();
                } catch (Throwable e) {
                }

                try {
                    AppBuildConfig.load();
                } catch (Throwable e) {
                }
                // Runs after both config loads. Their failures are swallowed, so pay settings may
                // be built from default config values.
                initPayConst(instance);

                SnServerConfig.INSTANCE.savaAppId(String.valueOf(AppConfig.appId));
                SnServerConfig.INSTANCE.savaLanguage(String.valueOf(AppConfig.language));
                SnServerConfig.INSTANCE.savaChannel(ClickThrottle.getChannel(instance));
            }
        };
        Runnable readCache = new Runnable() {
            @Override
            public void run() {
                PreferenceHelper.preload(PreferenceHelper.DEFAULT_NAME);
                // Runs right after the default preferences preload, so the account id read here
                // comes from the loaded store.
                PayConst.accountId = ClickThrottle.getAccountId();
                StartupHelper.prepare(instance);
            }
        };
        Runnable securityCheck = new Runnable() {

            @Override
            public void run() {
                HackerGuard.prepare();
                HackerGuard.check(instance);
            }
        };
        try {
            HackerUtils.runTimed("Application_onCreate1", new AnrStartTask(), readCache, securityCheck, initEnv, new AnrStopTask());
        } catch (Exception e) {
        }
        if (!isMainProcess) {
            init(this, false);
        }
        //统一使用applicationContext
        DrawablePulloverFactory.init(new ObjectFactory<IDrawablePullover>() {
            @Override
            public IDrawablePullover create() {
                // The image loader is built on the application instance with the shared OkHttp
                // client, so it does not hold any activity context.
                return new CoilDrawable(ApplicationInit.this, HttpHelper.Companion.getOkHttpClient());
            }

            @Override
            public IDrawablePullover create(Context context) {
                return ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(IDrawablePullover pullover) {
                ObjectFactory.DefaultImpls.release(this, pullover);
            }
        });

        registerObjectPools();

        // Created only once, even if onCreate runs again in the same process.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Cache clearing runs on the network executor. It empties the BookStoreA2Item cache and
        // the image loader's memory cache, and any failure is ignored.
        NetExecutors.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    BookStoreA2Item.clearCache();
                    IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
                    pullover.clearMemoryCache();
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    public void onTerminate() {
        // Clearing the static state, including initStarted, lets a later init call run its setup
        // again.
        if (activityLifeController != null) {
            activityLifeController = null;
        }
        instance = null;
        appContext = null;
        initStarted = false;
        try {
            unregisterReceiver(commonReceiver);
        } catch (Throwable e) {
        }
        super.onTerminate();
    }

    /**
     * Builds a new filter holding every action except SCREEN_ON and SCREEN_OFF. Only actions are
     * copied: categories, data types and priority from the given filter are left out. Example:
     * {SCREEN_ON, custom.ACTION} registers only custom.ACTION. On Android 14 and later the
     * receiver is registered as exported. Any failure is reported and null is returned.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // 过滤掉如下广播
            // intent filter action: android.intent.action.SCREEN_ON
            // intent filter action: android.intent.action.SCREEN_OFF
            IntentFilter customFilter = new IntentFilter();
            int n = filter.countActions();
            for (int i = 0; i < n; i++) {
                String action = filter.getAction(i);
                if ("android.intent.action.SCREEN_ON".equals(action) || "android.intent.action.SCREEN_OFF".equals(action)) {
                    continue;
                }
                customFilter.addAction(action);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return super.registerReceiver(receiver, customFilter, Context.RECEIVER_EXPORTED);
            }
            return super.registerReceiver(receiver, customFilter);
        } catch (Exception e) {
            ExposeTracker.reportException(e);
            return null;
        }
    }

    /**
     * Passes the filter and flags through unchanged, with no action filtering. Failures are
     * reported and yield null.
     */
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        try {
            return super.registerReceiver(receiver, filter, flags);
        } catch (Exception e) {
            ExposeTracker.reportException(e);
            return null;
        }
    }
}
