package com.tormelin;

import android.app.Application;

/**
 * Start-up hook: start-up work tied to the launch screen; the guide screen does it itself.
 */
public final class LaunchInitializer {

    private LaunchInitializer() {
    }

    public static void init(Application application) {
    }
}
