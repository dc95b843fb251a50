package com.tormelin;

import android.app.Application;
import android.webkit.WebSettings;

/**
 * Idle-time warm-up after start: loads the web view's user agent once, which makes the first page
 * of the in-app browser open faster.
 */
public final class AppWarmup {

    private AppWarmup() {
    }

    public static void warmUp(Application application) {
        try {
            WebSettings.getDefaultUserAgent(application);
        } catch (RuntimeException ignored) {
            // no web view on this device
        }
    }
}
