package prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.device.ActivityRunner;

/**
 * Hands out the app's preference files as {@link PreferencesStore}s, one per file name; the
 * no-argument forms give the default file, which is a PreferenceHelper itself. The load forms read
 * files in ahead of their first use.
 */
public final class PreferenceHelper extends PreferencesStore {

    /** The file the no-argument forms use. */
    public static final String DEFAULT_NAME = "setting";

    private static final Map<String, PreferencesStore> stores = new HashMap<>();

    private PreferenceHelper(Context c, String file) {
        super(c.getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    public static synchronized PreferencesStore getByName(String name) {
        String file = name == null || name.isEmpty() ? DEFAULT_NAME : name;
        PreferencesStore store = stores.get(file);
        if (store == null) {
            Context c = ActivityRunner.appContext;
            if (c == null) {
                throw new IllegalStateException("preferences used before the app context is set");
            }
            store = new PreferenceHelper(c, file);
            stores.put(file, store);
        }
        return store;
    }

    public static PreferenceHelper getDefault() {
        return (PreferenceHelper) getByName(DEFAULT_NAME);
    }

    // ---- other names for the default file

    public static PreferenceHelper getInstance() {
        return getDefault();
    }

    public static PreferencesStore get() {
        return getDefault();
    }

    public static PreferencesStore getPreferences() {
        return getDefault();
    }

    public static PreferencesStore getPrefs() {
        return getDefault();
    }

    public static PreferencesStore getStore() {
        return getDefault();
    }

    public static PreferencesStore getSettingStore() {
        return getDefault();
    }

    public static PreferencesStore defaultPreferences() {
        return getDefault();
    }

    public static PreferencesStore getEditor() {
        return getDefault();
    }

    public static PreferencesStore editor() {
        return getDefault();
    }

    public static PreferencesStore edit() {
        return getDefault();
    }

    // ---- other names for a named file

    public static PreferencesStore get(String name) {
        return getByName(name);
    }

    public static PreferencesStore getPreferences(String name) {
        return getByName(name);
    }

    public static PreferencesStore getPreference(String name) {
        return getByName(name);
    }

    public static PreferencesStore getNamed(String name) {
        return getByName(name);
    }

    public static PreferencesStore getStore(String name) {
        return getByName(name);
    }

    public static PreferencesStore getPrefs(String name) {
        return getByName(name);
    }

    public static PreferencesStore preferences(String name) {
        return getByName(name);
    }

    public static PreferencesStore getEditor(String name) {
        return getByName(name);
    }

    // ---- reading files in ahead of use

    /** Reads the named files in on a background thread, so a later first read does not wait. */
    public static void preload(final String... names) {
        if (ActivityRunner.appContext == null || names == null) {
            return;
        }
        ActivityRunner.execute(() -> {
            for (String n : names) {
                getByName(n).contains("");
            }
        });
    }

    public static void load(String name) {
        preload(name);
    }

    public static void useFile(String name) {
        preload(name);
    }

    public static void put(String... names) {
        preload(names);
    }
}
