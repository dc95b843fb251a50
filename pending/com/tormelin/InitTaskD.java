/*
 * Runnable whose run only calls ApplicationInit.runInitTaskD.
 */
package com.tormelin;

public final class InitTaskD implements Runnable {
    @Override
    public final void run() {
        ApplicationInit.runInitTaskD();
    }
}
