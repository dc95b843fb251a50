package appstate;

import android.os.SystemClock;
import android.util.Log;

/** Times the stays in the foreground: from the first started page to the app leaving. */
public final class PageTracker {

    private static long startTime;

    private PageTracker() {
    }

    public static synchronized void onStart() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void onBackground() {
        if (startTime != 0) {
            Log.i("PageTracker", "foreground for " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            startTime = 0;
        }
    }
}
