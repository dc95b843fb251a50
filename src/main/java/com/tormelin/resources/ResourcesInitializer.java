package com.tormelin.resources;

import android.app.Application;

import app.localize.LocaleHelper;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

/**
 * Sets up the app's resource layer once: the context ResourceExtractor reads resources through, the
 * chosen language, text skins and screen scaling (LocaleHelper), with the language the user saved or
 * the build's default.
 */
public final class ResourcesInitializer {

    private ResourcesInitializer() {
    }

    public static void init(Application application) {
        if (LocaleHelper.isInitialized()) {
            return;
        }
        ResourceExtractor.setContext(application);
        LocaleHelper.init(application, null, null, TextFormatter.getSavedLocale(application));
    }
}
