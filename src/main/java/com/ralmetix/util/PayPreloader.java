package com.ralmetix.util;

import android.content.Context;

import com.ralmetix.app.PayCallback;

/**
 * Hook the home screen calls to warm the pay module up. Its channels come with the pay
 * configuration when a payment starts, so nothing is loaded ahead; a given callback hears success.
 */
public final class PayPreloader {
    private PayPreloader() {
    }

    public static void load(Context context, PayCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
