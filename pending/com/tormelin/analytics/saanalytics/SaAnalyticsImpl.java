/*
 * Connects the host's AnalyticsReporter interface to an AnalyticsSaService. init checks the string
 * parameter map, configures the shared CDComponent, then creates and starts the service, and the
 * report methods forward to it afterwards. The service field stays null until init reaches its
 * creation, and every forwarding method checks it, so calls made before init, or after init
 * returned early on missing parameters, are dropped. Any Throwable raised while forwarding is
 * caught and, when the application context implements AdErrorListener, passed to it tagged as
 * SENSORS. reportLaunch chains installation, launch and upgrade reporting; updateUserInfo rewrites
 * CDComponent user fields and then calls ensureProperties.
 */
package com.tormelin.analytics.saanalytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.ReportType;
import com.tormelin.common.CommonUtils;
import com.tormelin.component.analytics.sa.AnalyticsSaServiceImpl;
import com.tormelin.component.core.CDComponent;
import com.tormelin.component.core.CDComponentConfigs;
import com.tormelin.component.core.service.AnalyticsSaService;
import com.tormelin.AdErrorListener;
import com.google.auto.service.AutoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import analytics.NameProvider;
import analytics.AnalyticsReporter;

/**
 * AutoService generates the ServiceLoader provider entry, so this class can be found as an
 * AnalyticsReporter implementation without being named directly.
 */
@AutoService(AnalyticsReporter.class)
public class SaAnalyticsImpl implements AnalyticsReporter {
    /**
     * Used when the parameter map has no "server_url" entry or that entry is empty.
     */
    private String DEFAULT_SERVER_URL = "https://log.service.example/api/projectevent?project=production";
    private Context context;
    /**
     * Assigned in init only after CDComponent.init returns; null before that, so each forwarding
     * method guards on it.
     */
    AnalyticsSaService service;
    /**
     * Set only when the application context itself implements AdErrorListener; otherwise every
     * caught error below is discarded.
     */
    AdErrorListener errorCallBack;

    @Override
    public void init(Application application,
                     Map<String, String> params) {
        // Kept for reportUpgrade, which needs it for SharedPreferences and PackageManager access.
        this.context = application.getApplicationContext();
        if (context instanceof AdErrorListener) {
            errorCallBack = (AdErrorListener) context;
        }

        // Empty defaults mean a null params map fails the required-parameter check below, and init
        // returns before anything is configured.
        String appId = "";
        String x = "";
        String core = "";
        String verStr = "";
        int ver = 0;
        String langIdStr = "";
        int langId = 0;
        String channel = "";
        String lastDot = "";
        String serverUrl;
        String tempServerUrl = DEFAULT_SERVER_URL;
        boolean debug = false;
        if (params != null) {
            String argDebug = params.get(CommonUtils.appDebugKey);
            try {
                // parseBoolean does not throw; it returns false for null or for any text other
                // than "true" in any case, so a missing key leaves debug off.
                debug = Boolean.parseBoolean(argDebug);
            } catch (Throwable ignored) {
            }
            appId = params.get(CommonUtils.appIdKey);
            x = params.get(CommonUtils.appXKey);
            core = params.get(CommonUtils.appCoreKey);
            verStr = params.get(CommonUtils.appProtocolVerKey);
            try {
                // parseInt throws on null or non-numeric text, and the catch leaves ver at 0. For
                // example "2" gives 2, but "v2" gives 0 while still passing the non-empty check,
                // because that check tests verStr and not ver.
                ver = Integer.parseInt(verStr);
            } catch (Throwable ignored) {
            }
            langIdStr = params.get(CommonUtils.appLangIdKey);
            try {
                langId = Integer.parseInt(langIdStr);
            } catch (Throwable ignored) {
            }
            channel = params.get(CommonUtils.appChannelKey);
            // The product id is read here but is not among the required values checked next, so it
            // may be null or empty.
            lastDot = params.get(CommonUtils.appProductIdKey);
        }

        // Required: appId, x, core, verStr, langIdStr and channel. Passing this check implies
        // params was non-null, which keeps the later params.get calls from dereferencing a null
        // map.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(x)
                || TextUtils.isEmpty(core) || TextUtils.isEmpty(verStr)
                || TextUtils.isEmpty(langIdStr) || TextUtils.isEmpty(channel)) {
            if (errorCallBack != null) {
                // The message carries the values actually received, so the listener can see which
                // ones were empty.
                errorCallBack.onAdError(AdSdkType.SENSORS, new Exception("SaAnalyticsImpl="
                        + "基本必要参数缺失====appId:" + appId
                        + ",x:" + x
                        + ",code" + core + ",ver" + verStr
                        +",langId:" + langIdStr
                        +",cannel:" + channel), null);
            }
            return;
        }

        // Set before CDComponent.init so the flag is already in place while the component
        // initialises.
        CDComponent.setDebug(debug);

        CDComponentConfigs configs = new CDComponentConfigs();
        configs
                .setAppId(appId)
                .setProductX(x)
                .setCoreVersion(core)
                .setServerProtocolVersion(ver)
                .setLangId(langId)
                .setChannel(channel)
                .setAppProductId(lastDot);

        //非必填参数
        String guid = params.get(CommonUtils.guidKey);
        // Optional values are applied only when the key has a value, so absent keys leave those
        // configs fields untouched.
        if (guid != null) configs.setGuid(guid);

        String xguid = params.get(CommonUtils.xguidKey);
        if (xguid != null) configs.setXguid(xguid);

        // These keys are literal strings rather than CommonUtils constants; updateUserInfo reads
        // "account" the same way.
        String userId = params.get("uid");
        if (userId != null) configs.setUserId(userId);

        String userAccount = params.get("account");
        if (userAccount != null) configs.setUserAccountName(userAccount);

        String nickName = params.get("nickName");
        if (nickName != null) configs.setUserNickname(nickName);

        String headImg = params.get("headImg");
        if (headImg != null) configs.setUserHeadUrl(headImg);

        String sessionId = params.get("sessionId");
        if (sessionId != null) configs.setSid(sessionId);

        // An empty or missing "server_url" falls back to DEFAULT_SERVER_URL.
        serverUrl = params.get("server_url");
        if(TextUtils.isEmpty(serverUrl))
            serverUrl = tempServerUrl;

        // CDComponent.init runs before the service is built. If initSa or a setter throws, service
        // is already assigned but not fully started, and the cause is wrapped in an "init crash"
        // exception for the listener.
        try {
            CDComponent.init(application, configs);

            service = new AnalyticsSaServiceImpl();
            service.setEnableLog(debug);
            service.setServerUrl(serverUrl);
            service.setAutoTrackEventType(15);
            service.initSa(application);
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, new Exception("init crash", t), null);
            }
        }
    }

    /**
     * Only the "sendid" key is acted on; every other key in the map is ignored.
     */
    @Override
    public void updateAppInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        for (String key : params.keySet()) {
            switch (key) {
                case "sendid":
                    CDComponent.getInstance().setSendId(params.get(key));
                    break;
            }
        }
    }

    /**
     * Each setter receives params.get(...) directly, so a key missing from the map passes null
     * instead of being skipped. langId becomes 0 when the "langId" value is absent or not numeric.
     * None of this is inside a try, unlike the report methods, and ensureProperties is called
     * last.
     */
    @Override
    public void updateUserInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        CDComponent.getInstance().setUserId(params.get(CommonUtils.appUserIdKey));
        CDComponent.getInstance().setSid(params.get(CommonUtils.appUserSidKey));
        CDComponent.getInstance().setUserHeadUrl(params.get(CommonUtils.appHeaderUrlKey));
        CDComponent.getInstance().setUserHeadFrameUrl(params.get(CommonUtils.appHeaderFrameUrlKey));
        CDComponent.getInstance().setUserNickname(params.get(CommonUtils.appNickNameKey));
        CDComponent.getInstance().setUserAccountName(params.get("account"));
        int langId = 0;
        try {
            langId = Integer.valueOf(params.get("langId"));
        } catch (Throwable ignored) {
        }
        CDComponent.getInstance().setLangId(langId);

        ensureProperties();
    }

    @Override
    public void ensureProperties() {
        try {
            if (service != null) {
                service.ensureProperties();
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportClick(String pageCode) {
        try {
            if (service != null) {
                service.reportCDClick(pageCode);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportClickPosition(long posCode) {
        try {
            if (service != null) {
                service.reportCDClickPosition(posCode);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportTypedEvent(int resId, Object output, boolean isSuccessful, boolean isImmediate, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportClickJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportGroupJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportHeaderJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportWrappedJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportSingleJson(JSONObject obj) {

    }

    @Override
    public void reportQueuedJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportFullEvent(int resId, int typeArg, Object output, boolean isSuccessful, boolean isImmediate, boolean flag, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportPayload(JSONObject obj, String eventName) {

    }

    @Override
    public void reportIndexedEvent(int index, int resId, Object output, boolean isSuccessful, boolean isImmediate, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportNonNullJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportEvent(String pageId, Map<String, Object> properties) {
        try {
            if (service != null) {
                service.reportEvent(pageId, properties);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportLogin(String source) {
        try {
            if (service != null) {
                service.reportLogin(source);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportKeyedEvent(int resId, Object output, boolean isSuccessful, boolean isImmediate, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    /**
     * Convenience overload that forwards with no extra map (null).
     */
    public void reportCDTiming(long bizCode, int type, long duration) {
        reportCDTiming(bizCode, type, duration, null);
    }

    @Override
    public void reportCDTiming(long bizCode, int type, long duration, HashMap extra) {
        try {
            if (service != null) {
                service.reportCDTiming(bizCode, type, duration, extra);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    /**
     * Reports an upgrade when the installed version differs from the one stored in the
     * "AnalyticsSa" preferences, then stores the new version.
     */
    @Override
    public void reportUpgrade() {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("AnalyticsSa", Context.MODE_PRIVATE);
        // On first run both stored values are "", so any installed version counts as changed and
        // the old values are reported as empty strings.
        String oldVersionCode = sharedPreferences.getString("oldVersionCode", "");
        String oldVersionName = sharedPreferences.getString("oldVersionName", "");
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null; the error is passed to the listener
            // and the method returns below.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, e, null);
            }
        }

        if (packageInfo == null) {
            return;
        }

        // Either field differing triggers a report. Example: stored "12"/"1.2" and installed
        // 13/"1.3" reports old "1.2","12" and new "1.3","13".
        if(!oldVersionCode.equals(String.valueOf(packageInfo.versionCode))
                || !oldVersionName.equals(String.valueOf(packageInfo.versionName)))
        {
            if (service != null) {
                service.reportUpgrade(oldVersionName, oldVersionCode, packageInfo.versionName, String.valueOf(packageInfo.versionCode));
            }
            // The new version is written even when service is null, so that change is not reported
            // on a later call. apply() writes asynchronously.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("oldVersionCode", String.valueOf(packageInfo.versionCode));
            editor.putString("oldVersionName", packageInfo.versionName);
            editor.apply();
        }
    }

    @Override
    public void reportFlag(int resId, boolean isSuccessful) {

    }

    @Override
    public void reportDetailJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportOrderedEvent(int resId, Object output, boolean isSuccessful, boolean isImmediate, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportSupplied(int resId, NameProvider nameProvider) {

    }

    @Override
    public void reportViewExposure(View view, int adType) {

    }

    @Override
    public void reportJsonWithTag(JSONObject obj, String tag) {

    }

    @Override
    public void reportStatusEvent(int resId, Object output, boolean isSuccessful, boolean isImmediate, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportNamedJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportLaunch() {
        // A local copy keeps the null check and both calls on the same reference. Installation is
        // reported before launch.
        AnalyticsSaService localService = service;
        try {
            if (localService != null) {
                localService.reportInstallation();
                localService.reportLaunch();
            }

            // Runs whether or not the service exists, so the stored version can advance before any
            // service is available.
            reportUpgrade();
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportJsonWithName(JSONObject obj, String eventName) {

    }

    @Override
    public void reportFlaggedEvent(int resId, Object output, boolean isSuccessful, ReportType reportType, boolean flag, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportExposureMap(int resId, Object output, Map extraParams, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportRawJson(JSONObject obj) {

    }

    @Override
    public void reportAdEvent(int resId, Object output, boolean isSuccessful, boolean isImmediate, boolean flag, ReportType reportType, Object paramSet, NameProvider nameProvider) {

    }

    @Override
    public void reportTaggedJson(JSONObject obj, String tag) {

    }

    @Override
    public void reportObjectEvent(Object output, int resId, String eventName) {

    }

    @Override
    public void reportExposure(long bizCode, ArrayList<String> idList) {
        try {
            if (service != null) {
                service.reportCDExposure(bizCode, idList);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportExposure(String pid, ArrayList<String> idList) {
        try {
            if (service != null) {
                service.reportCDExposure(pid, idList);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportEvent(String pageCode, JSONObject jsonObject) {
        try {
            if (service != null) {
                service.reportEvent(pageCode, jsonObject);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }

    @Override
    public void reportValue(int resId, Object content) {

    }

    @Override
    public void reportCustomJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportRetryJson(JSONObject obj, String eventName) {

    }

    @Override
    public void reportJsonEvent(JSONObject obj, String eventName) {

    }

    @Override
    public void reportAppClientBiz(String pageModuleId, String moduleId, String moduleType,
                                   String pageId, String pageType, HashMap<String, Object> extra) {
        try {
            if (service != null) {
                service.reportAppClientBiz(pageModuleId, moduleId, moduleType, pageId, pageType, extra);
            }
        } catch (Throwable t) {
            if (errorCallBack != null) {
                errorCallBack.onAdError(AdSdkType.SENSORS, t, null);
            }
        }
    }
}
