/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * the shared background thread of Matrix, the main-thread handler, and new named handler threads.
 */
package com.tencent.matrix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class MatrixHandlerThread {
    private static HandlerThread defaultThread;
    private static Handler defaultHandler;
    private static Handler defaultMainHandler;

    private MatrixHandlerThread() {
    }

    public static synchronized Handler getDefaultHandler() {
        if (defaultHandler == null) {
            defaultThread = getNewHandlerThread("default_matrix_thread", Thread.NORM_PRIORITY);
            defaultHandler = new Handler(defaultThread.getLooper());
        }
        return defaultHandler;
    }

    public static synchronized Handler getDefaultMainHandler() {
        if (defaultMainHandler == null) {
            defaultMainHandler = new Handler(Looper.getMainLooper());
        }
        return defaultMainHandler;
    }

    /** A started thread with the given Java thread priority (1 to 10). */
    public static HandlerThread getNewHandlerThread(String name, int priority) {
        HandlerThread thread = new HandlerThread(name);
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        thread.start();
        return thread;
    }
}
