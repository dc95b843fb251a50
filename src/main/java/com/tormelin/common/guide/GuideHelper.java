package com.tormelin.common.guide;

import android.app.Application;

/**
 * Start-up hook of the first-run guide. GuideActivity keeps its own state (the launch count, the
 * privacy choice), so the call does nothing more.
 */
public final class GuideHelper {

    private GuideHelper() {
    }

    public static void init(Application application, boolean force) {
    }
}
