package app.util.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.config2.AppGlobals;

/**
 * App-wide configuration switches.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** True when the app is built debuggable. */
    public boolean isDebug() {
        Context context = AppGlobals.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
