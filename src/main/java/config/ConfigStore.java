package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.ActivityRunner;

/** The app's remote configuration values as last stored (prefs "remote_config"); a missing key gives the default. */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore get() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        Context context = ActivityRunner.context;
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
