/*
 * A single-method contract: each implementer defines what dispose does.
 */
package com.tormelin.advertise;

public interface AdDisposable {
    void dispose();
}
