/*
 * Lets a running job be asked whether it has been cancelled.
 */
package com.tormelin.common.data;

public interface Cancellable {
    public boolean isCancelled();
}
