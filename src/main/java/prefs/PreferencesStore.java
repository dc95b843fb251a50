package prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * One preferences file. Reads take a default; each put or remove is written at once (in the
 * background), so callers need no commit.
 */
public class PreferencesStore {

    private final SharedPreferences sp;

    public PreferencesStore(SharedPreferences sp) {
        this.sp = sp;
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return sp.getStringSet(key, def);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public PreferencesStore putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public PreferencesStore putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public PreferencesStore putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    public PreferencesStore putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return this;
    }

    public PreferencesStore putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public PreferencesStore putStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
        return this;
    }

    public PreferencesStore remove(String key) {
        sp.edit().remove(key).apply();
        return this;
    }

    public PreferencesStore clear() {
        sp.edit().clear().apply();
        return this;
    }
}
