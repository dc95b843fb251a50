/*
 * Runnable base with a running flag set by start and cleared by cancel, reset or run; run calls
 * execute and logs and reports any Exception instead of rethrowing it.
 */
package com.tormelin.frame.activity;

import app.util.core.ErrorLogger;
import analytics.TrackHub;

public abstract class ManagedRunnable implements Runnable {
    public boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public final void reset() {
        running = false;
    }

    public void cancel() {
        this.running = false;
    }

    public void start() {
        this.running = true;
    }

    @Override
    public final void run() {
        // Cleared before execute, so isRunning is false while the work runs.
        running = false;
        try {
            execute();
        } catch (Exception e) {
            ErrorLogger.logError(e);
            TrackHub.reportError(e);
        }
    }

    public abstract void execute();
}
