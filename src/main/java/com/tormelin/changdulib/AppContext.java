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

    /** A debug build's stand-in for a reward ad: fail it, or reward it after a delay. */
    public static class DebugConfig {
        public boolean simulateError;
        public int delaySeconds;
    }

    private final DebugConfig debugConfig = new DebugConfig();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return ConfigManager.getInstance().isDebug();
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public boolean isAdDisabled() {
        return adDisabled;
    }

    public boolean isAdHidden() {
        return adHidden;
    }
}
