package com.tormelin.splash;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The reader that a splash shown on return to the app goes back to; held weakly, cleared on exit. */
public final class SplashHelper {
    private static WeakReference<? extends Activity> readerRef;

    private SplashHelper() {
    }

    public static void attach(WeakReference<? extends Activity> ref) {
        readerRef = ref;
    }

    public static Activity getReader() {
        WeakReference<? extends Activity> ref = readerRef;
        return ref == null ? null : ref.get();
    }

    public static void clear() {
        readerRef = null;
    }
}
