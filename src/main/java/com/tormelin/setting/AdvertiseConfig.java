package com.tormelin.setting;

import android.os.Handler;
import android.os.Looper;

import app.db.support.BackgroundExecutor;

/**
 * Supplies the reading panel's background schemes: the asset schemes are read off the main
 * thread and handed to the callback on the main thread.
 */
public class AdvertiseConfig {

    public interface SchemesCallback {
        void onSchemesLoaded(BackgroundStyle[] schemeStyles);
    }

    public static void loadSchemes(final SchemesCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(() -> {
            final BackgroundStyle[] schemes = SchemeLoader.loadAllAssetSchemes();
            mainHandler.post(() -> callback.onSchemesLoaded(schemes));
        });
    }
}
