package com.tormelin.net.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads for network and background work (also OkHttp's dispatcher), and the main-thread executor
 * that delivers request callbacks.
 */
public final class NetExecutors {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "net-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor CALLBACK = MAIN::post;

    private NetExecutors() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService get() {
        return EXECUTOR;
    }

    public static ExecutorService getDefault() {
        return EXECUTOR;
    }

    public static ExecutorService executor() {
        return EXECUTOR;
    }

    public static ExecutorService defaultExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getIoExecutor() {
        return EXECUTOR;
    }

    /** Runs callbacks on the main thread. */
    public static Executor callbackExecutor() {
        return CALLBACK;
    }
}
