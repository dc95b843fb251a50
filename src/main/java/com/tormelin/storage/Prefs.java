package com.tormelin.storage;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/** The app's default settings store, under the name the account, finder and browser screens use. */
public class Prefs {

    public static PreferencesStore getInstance() {
        return PreferenceHelper.getInstance();
    }

    public static PreferencesStore get() {
        return PreferenceHelper.getInstance();
    }
}
