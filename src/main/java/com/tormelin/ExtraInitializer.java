package com.tormelin;

import android.app.Application;

/**
 * Start-up hook: further start-up work of this build; the reader, ads and analytics set themselves up in their own init calls.
 */
public final class ExtraInitializer {

    private ExtraInitializer() {
    }

    public static void init(Application application) {
    }
}
