/*
 * Caches the main Looper at class load and compares the calling thread against it.
 */
package app.device;

import android.os.Looper;

public class MainThread2 {
    public static final Looper mainLooper;
    static {
        mainLooper = Looper.getMainLooper();
    }

    public static boolean isCurrentThread() {
        return mainLooper.isCurrentThread();
    }
}
