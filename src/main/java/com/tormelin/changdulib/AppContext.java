package com.tormelin.changdulib;

import app.util.core.ConfigManager;

/**
 * The app's run state as the library parts read it: debug build, and whether ads are switched off
 * (disabled) or kept out of sight (hidden) for this user.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public boolean adDisabled;
    public boolean adHidden;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return ConfigManager.getInstance().isDebug();
    }

    public boolean isAdDisabled() {
        return adDisabled;
    }

    public boolean isAdHidden() {
        return adHidden;
    }
}
