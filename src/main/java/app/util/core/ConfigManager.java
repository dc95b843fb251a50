package app.util.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.zone.style.ZoneConfig;

import app.config2.AppGlobals;

/**
 * App-wide configuration switches. The test switches in {@link ConfigData} are set at run time by
 * the config-debug action and start off.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final ConfigData config = new ConfigData();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** True when the app is built debuggable. */
    public boolean isDebug() {
        Context context = AppGlobals.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** With a connection (again), the server's config (10011) is pulled anew. */
    public void onConnectChanged(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ZoneConfig.refreshConfig();
        }
    }

    public ConfigData getConfig() {
        return config;
    }

    public boolean isDebugMode() {
        return config.debug;
    }

    public boolean isForceRetry() {
        return config.forceRetry;
    }

    public boolean isForceNotConsume() {
        return config.forceNotConsume;
    }

    public boolean isLogEnabled() {
        return config.writeLog;
    }

    public boolean isReportEnabled() {
        return config.writeLog;
    }

    public boolean isAdvertisePlaySuccess() {
        return config.advertisePlaySuccess;
    }

    public boolean isEnableReadingScreenShot() {
        return config.enableReadingScreenShot;
    }

    public boolean isWatchAdToastDebug() {
        return config.watchAdToastDebug;
    }

    public boolean isIgnoreDowngrade() {
        return config.ignoreDowngrade;
    }

    public int getPayRefreshDelay() {
        return config.payRefreshDelay;
    }

    /** Test switches, each named after the config-debug parameter that sets it. */
    public static class ConfigData {
        public boolean forceRetry;
        public boolean forceUrlRetry;
        public boolean forceNotConsume;
        public boolean writeLog;
        public boolean advertisePlaySuccess;
        public boolean enableReadingScreenShot;
        public long maxAdShowTime;
        public boolean debug;
        public int payRefreshDelay;
        public boolean userCancelPay;
        public boolean advertiseLoadFailed;
        public int advertiseDelayTime;
        public boolean watchAdToastDebug;
        private boolean ignoreDowngrade;

        public void setIgnoreDowngrade(boolean ignoreDowngrade) {
            this.ignoreDowngrade = ignoreDowngrade;
        }

        /** One "name=value" line per switch. */
        public String describe() {
            return "forceretry=" + forceRetry
                    + "\nforceurlretry=" + forceUrlRetry
                    + "\nforcenotconsume=" + forceNotConsume
                    + "\nwritelog=" + writeLog
                    + "\nadvertiseplaysuccess=" + advertisePlaySuccess
                    + "\nenableReadingScreenShot=" + enableReadingScreenShot
                    + "\nmaxadshowtime=" + maxAdShowTime
                    + "\ndebug=" + debug
                    + "\npayrefreshdelay=" + payRefreshDelay
                    + "\nusercancelpay=" + userCancelPay
                    + "\nadvertiseloadfailed=" + advertiseLoadFailed
                    + "\nadvertisedelaytime=" + advertiseDelayTime
                    + "\nwatchadtoastdebug=" + watchAdToastDebug
                    + "\nignoredowngrade=" + ignoreDowngrade;
        }
    }
}
