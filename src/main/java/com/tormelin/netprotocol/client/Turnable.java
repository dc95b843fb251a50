/*
 * Implemented by client items that convert raw server fields into display text.
 */
package com.tormelin.netprotocol.client;

public interface Turnable {
    void turn();
}
