package com.tormelin;

import android.app.Application;

/**
 * Start-up hook for the share and login platforms: they are set up when a share or login screen
 * first needs them, so nothing is done at launch beyond remembering the application.
 */
public final class PlatformHolder {

    private static final PlatformHolder INSTANCE = new PlatformHolder();

    private Application application;

    private PlatformHolder() {
    }

    public static PlatformHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
