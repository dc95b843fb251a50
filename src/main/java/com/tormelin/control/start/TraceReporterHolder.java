package com.tormelin.control.start;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.tormelin.AppConfig;

import app.device.ActivityRunner;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * What the start-up trace reports with: the device monitor (memory, threads, CPU of this process), the
 * current session and whether ads are switched on for this build.
 */
public final class TraceReporterHolder {

    private static final TraceReporterHolder INSTANCE = new TraceReporterHolder();

    private final Monitor monitor = new Monitor();
    private final Session session = new Session();

    public static TraceReporterHolder getInstance() {
        return INSTANCE;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public Session getSession() {
        return session;
    }

    public boolean isAdvertiseOpen() {
        return AppConfig.enableAds;
    }

    public static final class Session {
        /** The logged-in user, or null. */
        public UserSessionInfo getUserInfo() {
            return SessionManager.current;
        }
    }

    /** Memory in MB, the live thread count and the share of one CPU this process used since it started (0..100). */
    public static final class Monitor {

        public long getAvailMemory() {
            Context context = ActivityRunner.context;
            ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return Runtime.getRuntime().maxMemory() >> 20;
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.availMem >> 20;
        }

        public float getTotalSize() {
            Runtime runtime = Runtime.getRuntime();
            return (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
        }

        public int getThreadCount() {
            return Thread.getAllStackTraces().size();
        }

        public float getCpuUsage() {
            long wall = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
            return wall <= 0 ? 0f : Math.min(100f, Process.getElapsedCpuTime() * 100f / wall);
        }
    }
}
