package app.crash;

import android.app.Activity;

/**
 * Hook run when a screen is created, for guarding its decor view against vendor-specific window
 * faults. No such fault applies to the systems this build targets, so nothing is installed.
 */
public final class DecorViewCrashHandler {

    public static final DecorViewCrashHandler INSTANCE = new DecorViewCrashHandler();

    private DecorViewCrashHandler() {
    }

    public void handle(Activity activity) {
    }
}
