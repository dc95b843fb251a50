package com.tormelin.component.memguard;

/**
 * Start-up hook of the memory guard, run on a worker thread. The app answers low memory itself
 * (ApplicationInit.onLowMemory clears the image cache); no file gives the guard more to do.
 */
public final class CDMemGuard {

    private CDMemGuard() {
    }

    public static void init() {
    }
}
