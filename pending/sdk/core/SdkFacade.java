/*
 * Static entry points that forward to one shared SdkCore, so the state set by init is seen by
 * every later call.
 */
package sdk.core;

import android.content.Context;

/**
 * Singleton-style facade that delegates to {@link SdkCore}.
 */
public final class SdkFacade {
    public static SdkCore core = new SdkCore(0);

    public static void init(Context application) {
        // Passes the application-level context rather than the caller's own.
        core.startSdk(application.getApplicationContext());
    }

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean isInitialized() {
        return core.isInitialized();
    }

    public static void shutdown() {
        core.shutdown();
    }
}
