/*
 * Fetches the advertising ID on a background executor and lets worker threads wait for it with a
 * timeout. fetchGoogleIdAsync submits a task that first runs the optional delay, then reads the
 * ID, stores it through AccountHelper and records an AppInfo event with the elapsed time. The
 * task's Future is kept in the static fetchFuture, and the task clears it when it ends.
 * awaitGoogleId blocks on that Future and then returns whatever ID AccountHelper holds.
 */
package com.tormelin;

import analytics.CrashReporter;
import prefs.PreferenceHelper;
import tracking.ClickTrackUtils;
import app.util.core.ErrorLogger;

import android.os.Process;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.ndaction.DelayFetchIdfaNdAction;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GoogleIdFetcher {
    public static Future fetchFuture;
    /**
     * Set to true when a delay wait starts. Only a later false value ends the one-second polling
     * early.
     */
    public static boolean cancelWait;

    public static void setFetchFuture(Future future) {
        GoogleIdFetcher.fetchFuture = future;
    }

    public static void startDelayedFetch() {
        waitForDelay();
    }

    /**
     * With a stored delay of d seconds (d > 0), polls once a second for up to 60 seconds while
     * cancelWait stays true. If cancelWait turns false, it sleeps d more seconds and returns. For
     * d = 5, cleared about 3 seconds in, the wait lasts about 8 seconds. A zero or negative delay
     * returns at once, and any error, including an interrupt, simply ends the wait.
     */
    public static void waitForDelay() {
        try {
            int delay = PreferenceHelper.getDefault().getInt(DelayFetchIdfaNdAction.KEY_DELAY_FETCH_IDFA, 0);
            if (delay > 0) {
                cancelWait = true;
                for(int i = 0; i < 60; i++) {
                    if(!cancelWait) {
                        Thread.sleep((long) delay * 1000L);
                        return;
                    }
                    Thread.sleep(1000L);
                }
            }
        } catch (Throwable ignored) {
        }
    }
    
    public static final void fetchGoogleIdAsync(ApplicationInit app) {
        final long startTime = System.currentTimeMillis();
        
        setFetchFuture(NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleIdFetcher.startDelayedFetch();
                    String googleId = AdvertisingIdHelper.getAdvertisingId(app);
                    // A null ID is stored as an empty string.
                    googleId = googleId == null ? "" : googleId;
                    AccountHelper.setGoogleId(googleId);

                    long timeSpan = System.currentTimeMillis() - startTime;
                    boolean available = AdvertisingIdHelper.isGooglePlayAvailable(app);

                    JSONObject params = ObjectPoolCenter.getInstance(JSONObject.class).create();
                    ClickTrackUtils.addTrackType(params, "gaid");
                    params.put("subtype", "gaid");
                    params.put("getTotalTime", String.valueOf(timeSpan));
                    params.put("bundle", Process.is64Bit() ? "1" : "0");
                    params.put("googleServiceAvailable", available);
                    CrashReporter.recordEvent("AppInfo", params);
                    ObjectPoolCenter.getInstance(JSONObject.class).release(params);
                } catch (Throwable t) {
                    ErrorLogger.logError(t);
                    CrashReporter.recordException(t);
                } finally {
                    GoogleIdFetcher.setFetchFuture(null);
                }
            }
        }));
    }

    @WorkerThread
    public static String awaitGoogleId(long timeoutMs) {
        // No pending fetch, or a finished one, means the stored ID is final. This also covers a
        // task that ended before its Future was assigned.
        if (fetchFuture == null || fetchFuture.isDone()) {
            fetchFuture = null;
            return AccountHelper.getGoogleId();
        }

        // Waits at most timeoutMs. On timeout, interrupt or task failure, the error is logged and
        // recorded and the task is cancelled, and the stored ID, possibly empty or unset, is
        // returned anyway.
        try {
            fetchFuture.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | TimeoutException e) {
            ErrorLogger.logMessage("等待 Google ID 加载超时或线程被中断", e);
            CrashReporter.recordException(e);
            fetchFuture.cancel(true);
        } catch (Exception e) {
            ErrorLogger.logMessage("加载 Google ID 发生异常", e);
            CrashReporter.recordException(e);
            fetchFuture.cancel(true);
        }

        fetchFuture = null;
        return AccountHelper.getGoogleId();
    }
}
