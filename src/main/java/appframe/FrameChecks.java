package appframe;

import app.device.ActivityRunner;

/** Checks of the app frame's state. */
public final class FrameChecks {

    private FrameChecks() {
    }

    /** True when the app is already marked as in the background, so its background handling has run. */
    public static boolean shouldSkipBackground() {
        return !ActivityRunner.isActive();
    }
}
