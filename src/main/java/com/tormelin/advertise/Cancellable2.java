/*
 * Single-method contract for work that can be stopped through cancel().
 */
package com.tormelin.advertise;

public interface Cancellable2 {
    void cancel();
}
