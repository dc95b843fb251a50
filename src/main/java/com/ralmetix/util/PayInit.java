package com.ralmetix.util;

import android.content.Context;

/**
 * Starts the pay module: it keeps the application context for its requests and screens.
 */
public final class PayInit {
    private PayInit() {
    }

    public static void init(Context context) {
        if (context != null) {
            ContextHolder.setContext(context.getApplicationContext());
        }
    }
}
