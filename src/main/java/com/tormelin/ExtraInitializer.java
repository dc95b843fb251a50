package com.tormelin;

import android.app.Application;

import app.util.ActionDispatcher;

/**
 * Start-up hook: further start-up work of this build; the reader, ads and analytics set themselves up in their own init calls.
 * It hands the ndaction dispatcher (notification taps, files opened from outside) its launcher.
 */
public final class ExtraInitializer {

    private ExtraInitializer() {
    }

    public static void init(Application application) {
        ActionDispatcher.setHandler(new NdactionLauncher());
    }
}
