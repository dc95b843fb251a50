/*
 * Copies client identity settings into CommonConfig and builds the two strings that describe this
 * client on network requests. init creates a DefaultClientInfoProvider and copies three resource
 * values into CommonConfig, while initIfEmpty only reloads those three values. The provider keeps
 * two caches: a session JSON returned by getClientInfo and a parameter string appended by
 * appendParams. A property change event whose name is in SESSION_KEYS or CLIENT_INFO_KEYS sets the
 * matching volatile flag, and the next read rebuilds that cache.
 */
package com.tormelin;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import analytics.LatestReadHelper;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.data.DeviceIdHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.common.CommonConfig;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.net.utils.TimeZoneUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

public class NdDataInit {
    public static final String TAG = "NdDataInit";

    /**
     * Sets appContext and clientInfoProvider, which initIfEmpty never sets, so initIfEmpty cannot
     * stand in for this call.
     */
    public static void init(ApplicationInit context) {

        DefaultClientInfoProvider provider = new DefaultClientInfoProvider(context);
        CommonConfig.appContext = context;
        CommonConfig.clientInfoProvider = provider;
        CommonConfig.isInitialized = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);
        CommonConfig.isLogEnabled = ResourceExtractor.getBoolean2(R.bool.is_stories_product);
        CommonConfig.userAgent = ResourceExtractor.getString(R.string.api_url_head);
    }

    /**
     * Reloads the three resource values only while userAgent is empty, for example when init has
     * not run. The provider and appContext are left untouched.
     */
    public static void initIfEmpty() {
        if (TextUtils.isEmpty(CommonConfig.userAgent)) {
            CommonConfig.isInitialized = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);
            CommonConfig.isLogEnabled = ResourceExtractor.getBoolean2(R.bool.is_stories_product);
            CommonConfig.userAgent = ResourceExtractor.getString(R.string.api_url_head);
        }
    }

    public static class DefaultClientInfoProvider implements com.tormelin.common.ClientInfoProvider, PropertyChangeListener {
        /**
         * Names of the parameters written by buildClientInfoParams. An event with one of these
         * names marks the appended parameter string stale, and getHeaderNames returns this same
         * array.
         */
        public static final String[] CLIENT_INFO_KEYS = new String[]{
                "UniqueCdReaderId","AndroidIdForDeviceGUID","sid","sw","sh","density","imei","guid","FixIMEI","device","sysreleasever",
                "corever","from","mt","IsDPower","ver","process_name","chl","appver","x","UniqueAppId","configVer","LangId","idfa",
                "syslanguage","xguid","IsAdPackage"
        };

        /**
         * An event with one of these names marks the session JSON stale. A key added to
         * buildSessionJson only refreshes the cache if it is also listed here.
         */
        public static final String[] SESSION_KEYS = new String[]{
                "sid","appver","corever","sw","sh","chl","locale","mt","idfa","osver","androidid","x","guid","device",
                "timestamp","utcoffset","device2","build","userid","UniqueCdReaderId","afuid","fbanonid","firebaseInstanceId",
        };

        public final ApplicationInit app;

        /**
         * Placeholder put into the cached JSON so each getClientInfo call can insert the current
         * time without rebuilding.
         */
        public static final String TIMESTAMP_TOKEN = "$timestamp$";
        /**
         * The quoted form is what gets replaced, so the timestamp ends up as a bare JSON number.
         */
        public static final String TIMESTAMP_QUOTED = "\"" + TIMESTAMP_TOKEN + "\"";

        /**
         * Session JSON cached by getClientInfo. It starts empty, which forces a build on the first
         * read.
         */
        public String clientInfoCache;
        /**
         * Holds the parameter string from buildClientInfoParams and stays null until appendParams
         * first runs.
         */
        public String cachedSessionId;
        /**
         * Set by propertyChange and cleared when the session JSON is rebuilt.
         */
        public volatile boolean sessionChanged;
        /**
         * Set by propertyChange and cleared when appendParams rebuilds the parameter string.
         */
        public volatile boolean clientInfoChanged;

        /**
         * Screen size and density are read once at construction and not refreshed afterwards.
         */
        public final int screenWidth;
        public final int screenHeight;
        public final String density;

        public DefaultClientInfoProvider(ApplicationInit app){
            this.app = app;

            clientInfoCache = "";
            sessionChanged = false;
            clientInfoChanged = false;
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = String.valueOf(metrics.density);
            // Registration happens after every final field is set, so the registered object is
            // complete.
            AccountHelper.registerClientInfoProvider(this);
        }

        /**
         * Adds the live IsDPower flag, 1 when advertising is enabled, and ignores a null map. The
         * cached parameter string always carries 0 for that key.
         */
        @Override
        public void fillParams(LinkedHashMap<String, Object> map) {
            if (null != map) {
                map.put("IsDPower", AdvertiseFactory.isAdvertiseEnabled() ? "1" : "0");
            }
        }

        @Override
        public String[] getHeaderNames() {
            return CLIENT_INFO_KEYS;
        }

        /**
         * Appends sendid and activity_link when present, then IsAdPackage, then the
         * IdentifierHelper identifiers, then the cached parameter string. The xguid is filled from
         * device info first, so a first build of the cached string later in this call sees the
         * filled value.
         */
        @Override
        public void appendParams(StringBuffer sb) {
            if (TextUtils.isEmpty(AccountHelper.getXGuid())) {
                AccountHelper.setXGuid(AppUtils.getDeviceInfo());
            }

            if (!StringUtils.isEmpty(ActivityRunner.sendId)) {
                NetWriter.append(sb, "sendid", ActivityRunner.sendId);
            }

            String activityLink = LatestReadHelper.INSTANCE.getCachedUrl();
            if (!TextUtils.isEmpty(activityLink)) {
                NetWriter.append(sb, "activity_link", activityLink);
            }
            // Gives 1 only when AppUtils.getTrue() holds and advertising is disabled, otherwise 0.
            NetWriter.append(sb, "IsAdPackage", (AppUtils.getTrue() && !AdvertiseFactory.isAdvertiseEnabled()) ? "1" : "0");

            IdentifierHelper.appendIdentifiers(sb);

            // Rebuilt on first use or after a property event for a CLIENT_INFO_KEYS name.
            if (clientInfoChanged || null == cachedSessionId) {
                cachedSessionId = buildClientInfoParams();
                clientInfoChanged = false;
            }

            sb.append(cachedSessionId);
        }

        /**
         * Stores the id through AccountHelper unless it equals the device setting key, which is
         * the value getSessionId returns. sessionId must not be null.
         */
        @Override
        public void setSessionId(String sessionId) {
            if (!sessionId.equals(AppUtils.getDeviceSettingKey())) {
                AccountHelper.storeSessionId(sessionId);
            }
        }

        /**
         * Builds the session JSON from a pooled JSONObject, which is released on both the success
         * and the failure path, and leaves the timestamp as the placeholder. Any exception, such
         * as one from URL-encoding the device name, is rethrown as a RuntimeException, which
         * getClientInfo catches.
         */
        @NonNull
        public final String buildSessionJson() {
            String tempSession;
            JSONObject json = ObjectPoolCenter.getInstance(JSONObject.class).create();
            try {
                String appVer = AccountHelper.appVersion;
                String osVer = Build.VERSION.RELEASE;
                String osModel = Build.MODEL;
                String deviceId = DeviceUtils2.getDeviceId();
                String timestampPlaceholder = TIMESTAMP_TOKEN;

                json.put("sid", AppUtils.getDeviceSettingKey());
                json.put("appver", appVer);
                json.put("corever", 1);
                json.put("sw", screenWidth);
                json.put("sh", screenHeight);
                json.put("chl", AccountHelper.getChannel());
                json.put("locale", TextFormatter.getLocale().toString());
                json.put("mt", "4");
                json.put("idfa", AccountHelper.idfa);
                json.put("osver", osVer);
                json.put("androidid", deviceId);
                json.put("x", AccountHelper.xValue);
                json.put("guid", AppUtils.getOrCreateUuid());
                json.put("device", osModel);
                json.put("timestamp", timestampPlaceholder);
                json.put("utcoffset", TimeZoneUtils.getTimezoneOffsetSeconds());
                json.put("device2", URLEncoder.encode(Build.DEVICE, "UTF-8"));
                json.put("build", Build.ID);
                json.put("ver", AccountHelper.protocolVersion);
                json.put("UniqueCdReaderId", DeviceUtils2.getDeviceId());
                json.put("afuid", IdentifierHelper.getAfUid());
                json.put("fbanonid", IdentifierHelper.fbAnonId);

                // firebaseInstanceId and userid appear only when a value is available, so the set
                // of JSON keys varies.
                if (!TextUtils.isEmpty(IdentifierHelper.firebaseInstanceId)) {
                    json.put("firebaseInstanceId", IdentifierHelper.firebaseInstanceId);
                }

                ProtocolData.GetUserInfoResponse cachedUser = ActivityMonitor.getUserInfo();
                if (null != cachedUser) {
                    json.put("userid", cachedUser.userId);
                }

            } catch (Exception e) {
                ObjectPoolCenter.getInstance(JSONObject.class).release(json);
                throw new RuntimeException(e);
            }
            // Serialized before the release, so the pooled object's contents are read before it
            // goes back to the pool.
            tempSession = json.toString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(json);
            return tempSession;
        }

        /**
         * Builds the parameter string from current device and account values. FixIMEI is always
         * empty and IsDPower always 0, and corever, from and mt are fixed.
         */
        public final String buildClientInfoParams() {
            StringBuilder sb = new StringBuilder();
            String deviceInfo = AppUtils.getDeviceInfo();
            NetWriter.appendObject(sb, "UniqueCdReaderId", deviceInfo);
            NetWriter.appendObject(sb, "AndroidIdForDeviceGUID", deviceInfo);
            NetWriter.appendObject(sb, "sw", screenWidth);
            NetWriter.appendObject(sb, "sh", screenHeight);
            NetWriter.appendObject(sb, "density", density);

            String deviceId = DeviceIdHelper.resolveDeviceId(ApplicationInit.appContext);
            NetWriter.appendObject(sb, "imei", deviceId);
            NetWriter.appendObject(sb, "guid", AppUtils.getOrCreateUuid());
            String fixImei = "";
            NetWriter.appendObject(sb, "FixIMEI", fixImei);
            NetWriter.appendObject(sb, "device", Build.MODEL);
            NetWriter.appendObject(sb, "sysreleasever", Build.VERSION.RELEASE);
            NetWriter.appendObject(sb, "corever", 1);
            NetWriter.appendObject(sb, "from", 1);
            NetWriter.appendObject(sb, "mt", "4");
            NetWriter.appendObject(sb, "IsDPower", "0");
            NetWriter.appendObject(sb, "ver", AccountHelper.protocolVersion);
            NetWriter.appendObject(sb, "process_name", app.processName);
            NetWriter.appendObject(sb, "chl", AccountHelper.getChannel());
            NetWriter.appendObject(sb, "appver", AccountHelper.appVersion);
            NetWriter.appendObject(sb, "x", AccountHelper.xValue);
            NetWriter.appendObject(sb, "UniqueAppId", AccountHelper.uniqueAppId);
            NetWriter.appendObject(sb, "configVer", AccountHelper.configVersion);
            NetWriter.appendObject(sb, "xguid", AccountHelper.getXGuid());
            NetWriter.appendObject(sb, "LangId", AccountHelper.langId);
            NetWriter.appendObject(sb, "sid", AccountHelper.getSessionId());
            NetWriter.appendObject(sb, "idfa", AccountHelper.idfa);
            NetWriter.appendObject(sb, "syslanguage", TextFormatter.getLocale().toString());
            return sb.toString();
        }

        /**
         * Rebuilds the session JSON when sessionChanged is set or the cache is empty, building
         * outside the lock and storing the result under it. A failed build logs the error and
         * returns the previous cache without the timestamp replacement. Otherwise the placeholder
         * is replaced on every call, so "timestamp":"$timestamp$" becomes "timestamp":12345 when
         * the clock reads 12345 ms.
         */
        @Override
        public String getClientInfo() {
            boolean cacheEmpty = StringUtils.isEmpty(clientInfoCache);
            boolean needRebuild = sessionChanged || cacheEmpty;
            if (needRebuild) {
                String tmp;
                try {
                    tmp = buildSessionJson();
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                    return clientInfoCache;
                }
                // sessionChanged is cleared only here, together with storing the new string.
                synchronized (this) {
                    if (sessionChanged || cacheEmpty) {
                        sessionChanged = false;
                        clientInfoCache = tmp;
                    }
                }
            }
            if (clientInfoCache == null) {
                return "";
            }
            return clientInfoCache.replace(TIMESTAMP_QUOTED, String.valueOf(System.currentTimeMillis()));
        }

        /**
         * Returns the device setting key from AppUtils, not a value stored by setSessionId.
         */
        @Override
        public String getSessionId() {
            return AppUtils.getDeviceSettingKey();
        }


        /**
         * Each flag is set at most once until its cache is rebuilt, and a name found in both lists
         * sets both flags. For example, idfa marks both caches stale, locale marks only the
         * session JSON, and density marks only the parameter string.
         */
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (!sessionChanged) {
                for (String key : SESSION_KEYS) {
                    if (key.equals(event.getPropertyName())) {
                        sessionChanged = true;
                        break;
                    }
                }
            }
            if (!clientInfoChanged) {
                for (String key : CLIENT_INFO_KEYS) {
                    if (key.equals(event.getPropertyName())) {
                        clientInfoChanged = true;
                        break;
                    }
                }
            }
        }
    }


}
