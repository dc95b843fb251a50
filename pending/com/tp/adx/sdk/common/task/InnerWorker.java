/*
 * Base for runnable jobs: run() simply delegates to the subclass's work(), while the fields hold a
 * type code, a running flag and an id for subclasses and callers to use.
 */
package com.tp.adx.sdk.common.task;

import worker.WorkerStatusListener;

public abstract class InnerWorker implements Runnable {

    public static final int TYPE_NORMAL   = 1;
    public static final int TYPE_PHOTO    = 2;
    public static final int TYPE_PRECLICK = 3;

    protected WorkerStatusListener mWorkerStatus;

    protected boolean mRunning = true;

    protected int mType = TYPE_NORMAL;

    public int workerId = 0;

    public void setStatusListener(WorkerStatusListener listener) {
    }

    /**
     * Returns workerId, which stays 0 unless a caller or subclass assigns it.
     */
    public int getID() {
        return workerId;
    }

    @Override
    public void run() {
        work();
    }

    public abstract void work();

}
