package com.tormelin.home;

import android.os.SystemClock;

import analytics.TrackHub;

/**
 * Brackets the home screen's start-up in TrackHub's task signals: prepare when it begins (S3, a
 * start-up task that must run), complete when it is done (F0) with the time it took.
 */
final class HomeInit {
    static final String TASK_ID = "home_init";
    private static long startTime;

    private HomeInit() {
    }

    static void prepare() {
        startTime = SystemClock.elapsedRealtime();
        TrackHub.reportEvent(TASK_ID, "Changdu.onCreate", TrackHub.SIGNAL_S3, "prepare", null);
    }

    static void complete() {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        TrackHub.reportEvent(TASK_ID, "Changdu.onCreate", TrackHub.FAILURE_F0, "complete", String.valueOf(elapsed));
    }
}
