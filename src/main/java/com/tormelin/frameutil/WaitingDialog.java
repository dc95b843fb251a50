package com.tormelin.frameutil;

/**
 * The waiting indicator's timing: how long a job may keep it (and its busy flag) before it clears
 * on its own.
 */
public final class WaitingDialog {
    public static final long SHOW_TIMEOUT = 10_000L;

    private WaitingDialog() {
    }
}
