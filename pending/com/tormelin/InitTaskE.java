/*
 * Runnable whose run only calls ApplicationInit.runInitTaskE.
 */
package com.tormelin;

public final class InitTaskE implements Runnable {

    @Override
    public final void run() {
        ApplicationInit.runInitTaskE();
    }
}
