package com.cd.hacker.util;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Support of the app's protection checks: a background thread their work runs on, the channel
 * their findings are reported through, and timed runs of start-up steps.
 */
public final class HackerUtils {

    /** Where findings go (event name and its values). */
    public interface ReportCallback {
        void onReport(String event, Map map);
    }

    private static final String TAG = "HackerUtils";
    private static final long SLOW_STEP_MS = 500;

    private static volatile ReportCallback callback;
    private static volatile Application application;
    private static Handler handler;

    private HackerUtils() {
    }

    public static void init(Application app, ReportCallback reportCallback) {
        application = app;
        callback = reportCallback;
    }

    /** Runs the work on the protection thread. */
    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("hacker-guard");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    /** Reports a finding through the callback set at init (dropped before init). */
    public static void report(String event, Map<String, Object> values) {
        ReportCallback cb = callback;
        if (cb != null) {
            cb.onReport(event, values);
        }
    }

    /**
     * Runs the steps in order on the calling thread; a step that takes longer than half a second is
     * reported under the group's name with its index and duration.
     */
    public static void runTimed(String name, Runnable... steps) {
        for (int i = 0; i < steps.length; i++) {
            long start = SystemClock.uptimeMillis();
            steps[i].run();
            long took = SystemClock.uptimeMillis() - start;
            if (took > SLOW_STEP_MS) {
                Log.w(TAG, name + " step " + i + " took " + took + " ms");
                Map<String, Object> values = new HashMap<>();
                values.put("step", i);
                values.put("duration", took);
                report(name, values);
            }
        }
    }
}
