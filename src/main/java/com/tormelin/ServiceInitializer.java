package com.tormelin;

import android.app.Application;

/**
 * Start-up hook: the app's background services (download, reading, audio) are bound when first used; nothing is started at launch.
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    public static void init(Application application) {
    }
}
